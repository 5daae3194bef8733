// Stand-in for Firestore's Assert: fails with the formatted message when a condition does not hold.
package checks;

public final class Asserts {
    private Asserts() {
    }

    public static void check(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
