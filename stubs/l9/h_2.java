// Stand-in for a futures library's settable future: completed with a value or an exception.
package l9;

public abstract class h_2 {
    public abstract boolean i(Object value);

    public abstract boolean j(Throwable error);

    /** Completes a future from a callback. */
    public interface b_2 {
    }
}
