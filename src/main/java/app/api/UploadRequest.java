/*
 * Volley POST request that uploads an image and gets back a session id. The body is the original
 * height and width as two big-endian bytes each, then the image scaled to fit 1920 and encoded at
 * quality 80. The whole reply is read as a UUID whose string form suits the UUID.fromString
 * parsing in the other requests' constructors.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.util.ImageUtil;

import app.models.UploadResult;

public final class UploadRequest extends Request
{
    public final byte[] requestBody;

    public Response.Listener<UploadResult> listener;

    public final Object lock = new Object();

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

    /**
     * The listener is a raw Response.Listener, so the UploadResult type in deliverResponse is not
     * checked at compile time.
     */
    public UploadRequest(Bitmap image, Response.Listener listener, Response.ErrorListener errorListener)
    {
        super(1, "https://api2.imaging.example/upload_v6", errorListener);
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        try
        {
            // height
            dataStream.write(image.getHeight() >> 8);
            // For example, 3000 (0x0BB8) is written as 0B B8; width and height must stay below
            // 65536.
            dataStream.write(image.getHeight() & 0xFF);
            // width
            dataStream.write(image.getWidth() >> 8);
            dataStream.write(image.getWidth() & 0xFF);
            // image data
            image = ImageUtil.scaleToFit(image, 1920);
            // The dimensions written above are taken from before scaleToFit.
            dataStream.write(ImageUtil.bitmapToBytes(image, 80));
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
        UploadResult result = (UploadResult) response;
        Response.Listener<UploadResult> listener;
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
    public final Response<UploadResult> parseNetworkResponse(NetworkResponse response)
    {
        final byte[] receivedBytes = response.data;

        // extract the UUID from the received bytes
        final UUID sessionId = androidx.activity.AppHelpers.uuidFromBytes(receivedBytes);
        // uuidFromBytes gets the entire body, with no length check or try block here.
        return new Response<>(new UploadResult(sessionId.toString()), null);
    }
}
