// Stand-in for Volley's Response (shrunk o3.p_2): a parsed result or an error, and the two listeners.
package o3;

public final class p_2<T> {
    /** Listener: receives the parsed result. */
    public interface b_2<T> {
        void e(T response);
    }

    /** ErrorListener: receives the failure. */
    public interface a_2 {
        void d(s_2 error);
    }

    public final T result;
    public final s_2 error;

    public p_2(T result, Object cacheEntry) {
        this.result = result;
        this.error = null;
    }

    public p_2(s_2 error) {
        this.result = null;
        this.error = error;
    }
}
