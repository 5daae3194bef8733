// Stand-in for Volley's VolleyError: a failed request, with the HTTP answer when there was one.
package com.android.volley;

public class VolleyError extends Exception {
    /** The server's answer (status and body), or null when none arrived. */
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        // The message is set to "HTTP " plus the status here; Volley's constructor leaves the
        // message null.
        super("HTTP " + response.statusCode);
        this.networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
