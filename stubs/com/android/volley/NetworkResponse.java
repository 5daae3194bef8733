// Stand-in for Volley's NetworkResponse: the HTTP status and body of an answer.
package com.android.volley;

public final class NetworkResponse {
    /** The HTTP status code. */
    public final int statusCode;
    /** The body. */
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
