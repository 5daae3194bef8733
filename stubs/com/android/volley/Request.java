// Stand-in for Volley's Request: what to send, and how to parse and deliver the answer.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    /** 0 is GET, 1 is POST. */
    public final int method;
    public final String url;
    public Response.ErrorListener errorListener;
    public DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The request headers. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The request body, or null for none. */
    public byte[] getBody() {
        return null;
    }

    /** Hands the parsed result to the listener; runs on the main thread. */
    public abstract void deliverResponse(Object response);

    /** Parses a successful answer; runs on the worker thread. */
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
