/*
 * Volley POST request for the inpaint endpoints: the body is the 16-byte session id followed by
 * the run-length encoded dilated mask. The reply carries a session id and the filled image.
 * parseNetworkResponse blends that image onto the original through the same dilated mask before it
 * reaches the listener, and headers and delivery follow the same pattern as the other requests in
 * this package.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.listeners.RemoveErrorHandler;
import app.listeners.RemoveResultHandler;
import app.util.ImageUtil;
import app.util.Strings;

import app.models.InpaintResult;

public final class InpaintRequest extends Request
{
    public final byte[] requestBody;

    public Response.Listener<InpaintResult> listener;

    public final Object lock = new Object();

    public final Bitmap image;
    public final Bitmap mask;

    @Override
    public final Map<String, String> getHeaders()
    {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = (String) TypedHolder.getInstance().value;
        if (sessionId != null)
        {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    public InpaintRequest(String sessionId, Bitmap image, Bitmap rawMask, boolean highlyAccurate, RemoveResultHandler listener, RemoveErrorHandler errorListener)
    {
        // highlyAccurate picks the pro path; the rest of the URL is shared.
        super(1, Strings.newBuilder("https://api1.imaging.example/").append(highlyAccurate ? "inpaint_pro_v6" : "inpaint_v6").toString(), errorListener);
        this.image = image;
        this.mask = MaskUtil.dilate(rawMask);
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        // UUID.fromString sits outside the try, so a malformed sessionId throws
        // IllegalArgumentException from the constructor.
        UUID uuid = UUID.fromString(sessionId);
        try
        {
            // Unlike ExpandRequest there are no length prefixes: the first 16 bytes are the id and
            // everything after is the mask.
            dataStream.write(androidx.activity.AppHelpers.uuidToBytes(uuid));
            // run-length encoded mask
            dataStream.write(MaskUtil.runLengthEncode(mask));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        requestBody = dataStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response)
    {
        InpaintResult result = (InpaintResult) response;
        Response.Listener<InpaintResult> listener;
        // The listener is copied under lock and called outside it; a null listener drops the
        // result.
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
    public final byte[] getBody()
    {
        return requestBody;
    }

    @Override
    public final Response<InpaintResult> parseNetworkResponse(NetworkResponse response)
    {
        final byte[] receivedBytes = response.data;

        // extract the UUID and the image from the received bytes
        final UUID sessionId = androidx.activity.AppHelpers.uuidFromBytes(Arrays.copyOfRange(receivedBytes, 0, 16));
        // Bytes 0 to 15 are the id and the rest is the image; there is no try block here, so a
        // body shorter than 16 bytes makes the second copyOfRange throw.
        final Bitmap filledImage = ImageUtil.bytesToBitmap(Arrays.copyOfRange(receivedBytes, 16, receivedBytes.length));
        final Bitmap originalFilledImage = MaskUtil.combineOriginalAndFilled(image, mask, filledImage);
        // The result holds the blended image, not filledImage, with the returned id as a string.
        return new Response<>(new InpaintResult(sessionId.toString(), originalFilledImage), null);
    }
}
