// Stand-in for Volley's Response: a parsed result or an error, and the two listeners.
package com.android.volley;

public final class Response<T> {
    /** Receives the parsed result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the failure. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    /**
     * The cache entry is ignored here, while Volley keeps it on the response as its cache entry.
     */
    public Response(T result, Object cacheEntry) {
        this.result = result;
        this.error = null;
    }

    public Response(VolleyError error) {
        this.result = null;
        this.error = error;
    }
}
