// Stand-in for Volley's JSON request: a GET whose answer is parsed as a JSON document (object or array).
package net;

import com.android.volley.Request;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

import o3.k_2;
import o3.l_2;
public final class JsonRequest extends Request<Object> {
    private final Response.Listener listener;

    public JsonRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse(response);
    }

    @Override
    public Response<Object> parseNetworkResponse(l_2 response) {
        try {
            return new Response<>(new JSONTokener(new String(response.b, StandardCharsets.UTF_8)).nextValue(), null);
        } catch (JSONException e) {
            return new Response<>(new k_2(e));
        }
    }
}
