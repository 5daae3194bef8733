// Stand-in for Volley's DefaultRetryPolicy: the timeout of one attempt and how often a timed-out request is tried again.
package com.android.volley;

public final class DefaultRetryPolicy {
    public final int timeoutMs;
    public final int retries;

    /**
     * There is no backoff multiplier, so every attempt uses the same timeout; Volley's
     * DefaultRetryPolicy takes a third argument and grows the timeout by it after each retry.
     */
    public DefaultRetryPolicy(int timeoutMs, int retries) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
