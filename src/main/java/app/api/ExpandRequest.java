/*
 * Volley POST request that sends an image and its dilated mask to the expand endpoint and gets
 * back one or more filled images. The constructor serialises the body once into requestBody, which
 * getBody returns on every call, and getHeaders adds the shared session id when one is set.
 * parseNetworkResponse splits the reply into length-prefixed images and pairs each with a blend
 * onto the original through the same dilated mask. deliverResponse passes the result to the
 * listener read under lock.
 */
package app.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.listeners.ExpandResultsCallbacks;
import app.listeners.ExpandResultsDataCallback;
import app.util.ImageUtil;
import app.util.Strings;

import app.models.ExpandResult;
import app.models.ExpandImage;

public final class ExpandRequest extends Request
{
    private static final String TAG = "ExpandRequest";

    public final byte[] requestBody;

    public Response.Listener<ExpandResult> listener;

    public final Bitmap image;
    /**
     * Kept because parseNetworkResponse needs the original image and the dilated mask, not the raw
     * one, to blend each result.
     */
    public final Bitmap mask;

    public final Object lock = new Object();

    @Override
    public final Map<String, String> getHeaders()
    {
        HashMap<String, String> headers = new HashMap<>();
        // Read from TypedHolder on every call, so a session id set after construction is still
        // sent; with none, the header is left out.
        String sessionId = (String) TypedHolder.getInstance().value;
        if (sessionId != null)
        {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    public ExpandRequest(Bitmap image, Bitmap rawMask, int numImages, ExpandResultsDataCallback listener, ExpandResultsCallbacks errorListener)
    {
        // Method 1 is Volley's POST; numImages is appended to the query.
        super(1, Strings.concatInt("https://api3.imaging.example/expand_v1?num_images=", numImages), errorListener);
        this.mask = MaskUtil.dilate(rawMask);
        this.image = image;
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        try
        {
            // 4-byte big-endian length field
            byte[] imageBytes = ImageUtil.bitmapToBytes(image, 80);
            int imageLength = imageBytes.length;
            // For example, 70000 bytes is 0x00011170 and is written as 00 01 11 70; the & 0xFF
            // masks match what write(int) keeps anyway.
            dataStream.write((imageLength >> 24) & 0xFF);
            dataStream.write((imageLength >> 16) & 0xFF);
            dataStream.write((imageLength >> 8) & 0xFF);
            dataStream.write(imageLength & 0xFF);
            dataStream.write(imageBytes);

            // 4-byte big-endian length field
            byte[] maskBytes = MaskUtil.runLengthEncode(mask);
            int maskLength = maskBytes.length;
            dataStream.write((maskLength >> 24) & 0xFF);
            dataStream.write((maskLength >> 16) & 0xFF);
            dataStream.write((maskLength >> 8) & 0xFF);
            dataStream.write(maskLength & 0xFF);
            dataStream.write(maskBytes);
        }
        catch (IOException e)
        {
            Log.e(TAG, "ExpandRequest: ", e);
        }

        // Built once here, so getBody returns the same array each time.
        requestBody = dataStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response)
    {
        ExpandResult result = (ExpandResult) response;
        Response.Listener<ExpandResult> listener;
        // The listener is copied under lock and called outside it, so the callback never runs
        // while holding lock; a null listener drops the result silently.
        synchronized (lock)
        {
            listener = this.listener;
        }
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }

    @Override
    public final Response<ExpandResult> parseNetworkResponse(NetworkResponse response)
    {
        final byte[] data = response.data;
        int offset = 0;
        final ArrayList<ExpandImage> results = new ArrayList<>();

        try
        {
            // Loops while a full length field remains; 1 to 3 trailing bytes are ignored, and an
            // empty body yields an empty result list.
            while (offset + 4 <= data.length)
            {
                // Read the 4-byte length of the next image
                int imageLength =
                    ((data[offset++] & 0xFF) << 24)
                        | ((data[offset++] & 0xFF) << 16)
                        | ((data[offset++] & 0xFF) << 8)
                        | (data[offset++] & 0xFF);

                // Ensure enough data remains
                if (offset + imageLength > data.length)
                {
                    throw new IOException("Data format error: Not enough bytes to read image data");
                }

                // Extract and decode the image bytes to a Bitmap
                byte[] imageBytes = Arrays.copyOfRange(data, offset, offset + imageLength);

                Bitmap filledImage = ImageUtil.bytesToBitmap(imageBytes);
                // Each image is blended with the original through the dilated mask, and results
                // keep the order of the reply.
                Bitmap originalFilledImage = MaskUtil.combineOriginalAndFilled(image, mask, filledImage);
                results.add(new ExpandImage(filledImage, originalFilledImage));

                offset += imageLength;
            }
        }
        catch (Exception e)
        {
            // Any failure becomes a ParseError, including a decode error or a length with the top
            // bit set, which turns negative and makes copyOfRange throw.
            return new Response<>(new ParseError(e));
        }
        return new Response<>(new ExpandResult(results), null);
    }

    @Override
    public final byte[] getBody()
    {
        return requestBody;
    }
}
