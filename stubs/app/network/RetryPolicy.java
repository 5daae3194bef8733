// Stand-in for Volley's DefaultRetryPolicy: the timeout of one attempt and how often a timed-out request is tried again.
package app.network;

public final class RetryPolicy {
    public final int timeoutMs;
    public final int retries;

    public RetryPolicy(int timeoutMs, int retries) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
    }
}
