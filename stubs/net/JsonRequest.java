// Stand-in for Volley's JSON request: a GET whose answer is parsed as a JSON document (object or array).
package net;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

import o3.k_2;
import o3.l_2;
import o3.p_2;

public final class JsonRequest extends Request<Object> {
    private final p_2.b_2 listener;

    public JsonRequest(String url, p_2.b_2 listener, p_2.a_2 errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Object response) {
        listener.e(response);
    }

    @Override
    public p_2<Object> parseNetworkResponse(l_2 response) {
        try {
            return new p_2<>(new JSONTokener(new String(response.b, StandardCharsets.UTF_8)).nextValue(), null);
        } catch (JSONException e) {
            return new p_2<>(new k_2(e));
        }
    }
}
