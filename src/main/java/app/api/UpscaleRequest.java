/*
 * Volley POST request for the upscale endpoints: the body is only the 16-byte session id, and the
 * options travel in the URL. The reply bytes are handed to UpscaleResult as they arrive, with no
 * parsing here. Headers and delivery follow the same pattern as the other requests in this
 * package.
 */
package app.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.listeners.EnhanceErrorHandler;
import app.listeners.EnhanceResultHandler;
import app.text.Concat;
import app.util.Strings;

import app.models.UpscaleResult;

public final class UpscaleRequest extends Request
{
    public final byte[] requestBody;

    public Response.Listener<UpscaleResult> listener;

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

    public UpscaleRequest(String sessionId, boolean isX4, boolean enhanceFace, boolean enhanceColor, EnhanceResultHandler listener, EnhanceErrorHandler errorListener)
    {
        // isX4 picks the x4 or x2 path, and enhance_face and enhance_color are always sent, each
        // as true or false.
        super(1, Concat.of(Concat.of(Strings.newBuilder("https://api2.imaging.example/").append(isX4 ? "upscale_x4_v6" : "upscale_x2_v6").toString(), "?enhance_face=").append(enhanceFace ? "true" : "false").toString(), "&enhance_color=").append(enhanceColor ? "true" : "false").toString(), errorListener);
        this.listener = listener;

        // Construct the request body
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

        // UUID.fromString throws for a malformed id before the try, so the constructor fails.
        UUID uuid = UUID.fromString(sessionId);
        try
        {
            dataStream.write(androidx.activity.AppHelpers.uuidToBytes(uuid));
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
        UpscaleResult result = (UpscaleResult) response;
        Response.Listener<UpscaleResult> listener;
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
    public final Response<UpscaleResult> parseNetworkResponse(NetworkResponse response)
    {
        // No try block and no checks: the body is wrapped as it is, so even an empty body reaches
        // the listener as a result.
        return new Response<>(new UpscaleResult(response.data), null);
    }
}
