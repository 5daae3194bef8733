// Stand-in for Volley's JSON request: a GET whose answer is parsed as a JSON document (object or array).
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;

public final class JsonRequest extends Request<Object> {
    private final Response.Listener listener;

    public JsonRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // This request is always a GET with no body, unlike Volley's abstract JsonRequest, which
        // takes a method and a request body and is used through JsonObjectRequest or
        // JsonArrayRequest.
        super(0, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse(response);
    }

    @Override
    public Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            return new Response<>(new JSONTokener(new String(response.data, StandardCharsets.UTF_8)).nextValue(), null);
        } catch (JSONException e) {
            return new Response<>(new ParseError(e));
        }
    }
}
