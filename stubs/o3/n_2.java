// Stand-in for Volley's Request (shrunk o3.n_2): what to send, and how to parse and deliver the answer.
package o3;

import java.util.Collections;
import java.util.Map;

import app.network.RetryPolicy;

public abstract class n_2<T> {
    /** 0 is GET, 1 is POST. */
    public final int method;
    public final String url;
    public p_2.a_2 errorListener;
    public RetryPolicy retryPolicy = new RetryPolicy(2500, 1);

    public n_2(int method, String url, p_2.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The request headers. */
    public Map<String, String> h() {
        return Collections.emptyMap();
    }

    /** The request body, or null for none. */
    public byte[] e() {
        return null;
    }

    /** Hands the parsed result to the listener; runs on the main thread. */
    public abstract void c(Object response);

    /** Parses a successful answer; runs on the worker thread. */
    public abstract p_2<T> n(l_2 response);
}
