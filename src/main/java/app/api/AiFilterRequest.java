/*
 * Builds a POST whose body is the image id's 16 bytes and whose URL carries the filter id, adds
 * the session header when one is held, and turns the reply bytes into an ImageResult. Volley runs
 * parseNetworkResponse on its worker thread and then hands the parsed result to deliverResponse.
 */
package app.api;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import app.models.ImageResult;
import app.util.ImageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Applies one AI filter to an uploaded image: the body is the image's 16-byte id, the filter id
 * travels in the query, and the answer is the filtered image, handed on as an ImageResult.
 */
public final class AiFilterRequest extends Request {
    public final Object lock = new Object();
    public Response.Listener<ImageResult> listener;
    public final byte[] body;

    public AiFilterRequest(String imageId, String filterId, Response.Listener<ImageResult> listener, Response.ErrorListener errorListener) {
        super(1, "https://api2.imaging.example/ai_filter_v1?filter_id=" + filterId, errorListener);
        this.listener = listener;
        // UUID.fromString throws IllegalArgumentException for a malformed id, so a bad id fails
        // here in the constructor, before anything is queued.
        body = androidx.activity.AppHelpers.uuidToBytes(UUID.fromString(imageId));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String sessionId = (String) TypedHolder.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void deliverResponse(Object response) {
        Response.Listener<ImageResult> current;
        // The listener is read under the lock but called after the lock is released, so onResponse
        // never runs while holding it; a null listener drops the result.
        synchronized (lock) {
            current = listener;
        }
        if (current != null) {
            current.onResponse((ImageResult) response);
        }
    }

    @Override
    public Response<ImageResult> parseNetworkResponse(NetworkResponse response) {
        Bitmap bitmap = ImageUtil.bytesToBitmap(response.data);
        // Bytes that do not decode become a ParseError, which Volley routes to the error listener.
        if (bitmap == null) {
            return new Response<>(new ParseError(new IllegalStateException("Not an image")));
        }
        return new Response<>(new ImageResult(bitmap), null);
    }
}
