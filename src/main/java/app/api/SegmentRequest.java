/*
 * Volley POST request that asks the segment endpoint for a mask at one point of the session's
 * image. The body is exactly 20 bytes: the 16-byte session id, then midX and midY as two
 * big-endian bytes each. The reply is a run-length encoded mask that parseNetworkResponse decodes
 * at the size of the stored bitmap.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.listeners.RemoveErrorHandler;
import app.listeners.RemoveResultHandler;

import app.models.SegmentResult;

public final class SegmentRequest extends Request
{
    public final byte[] requestBody;

    public Response.Listener<SegmentResult> listener;

    public final Object lock = new Object();

    /**
     * Used only for its width and height when the reply is decoded.
     */
    public final Bitmap bitmap;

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

    public SegmentRequest(String sessionId, Bitmap bitmap, int midX, int midY, RemoveResultHandler listener, RemoveErrorHandler errorListener)
    {
        super(1, "https://api1.imaging.example/segment_v6", errorListener);
        this.bitmap = bitmap;
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        // A malformed sessionId throws from UUID.fromString before the try is reached.
        UUID uuid = UUID.fromString(sessionId);
        try
        {
            dataStream.write(androidx.activity.AppHelpers.uuidToBytes(uuid));

            // Write midX as two bytes (big-endian)
            dataStream.write(midX >> 8);  // High byte
            dataStream.write(midX & 0xFF); // Low byte

            // Write midY as two bytes (big-endian)
            dataStream.write(midY >> 8);  // High byte
            // For example, midX = 300 (0x012C) gives 01 2C; coordinates must lie in 0 to 65535,
            // because write(int) keeps only the low eight bits of each value.
            dataStream.write(midY & 0xFF); // Low byte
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
        SegmentResult result = (SegmentResult) response;
        Response.Listener<SegmentResult> listener;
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
    public final Response<SegmentResult> parseNetworkResponse(NetworkResponse response)
    {
        final byte[] receivedBytes = response.data;

        // The dimensions come from bitmap, not from the reply, and there is no try block around
        // the decode.
        Bitmap decodedBitmap =
            MaskUtil.runLengthDecode(bitmap.getWidth(), bitmap.getHeight(), receivedBytes);
        return new Response<>(new SegmentResult(decodedBitmap), null);
    }
}
