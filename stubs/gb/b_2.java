// Stand-in for a shrunk library class used two ways: the billing client's options, and a checkState precondition.
package gb;

public final class b_2 {
    // checkState
    public static void Q(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
