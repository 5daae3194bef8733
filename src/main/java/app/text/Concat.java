/*
 * Starts a StringBuilder from two strings so callers can keep appending; the private constructor
 * blocks instances.
 */
package app.text;

/** String building for URLs. */
public final class Concat {
    private Concat() {
    }

    /** A builder holding first then second, to append more to. */
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
