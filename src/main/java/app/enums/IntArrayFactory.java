/*
 * Static helpers that convert between one-based int enum values and zero-based positions; the
 * class cannot be instantiated.
 */
package app.enums;

/**
 * Helpers for the app's int enums, whose values count from 1 (the tool codes: 1 NONE, 2 REMOVE …
 * 10 AI_FILTERS_STYLE).
 */
public final class IntArrayFactory {
    private IntArrayFactory() {
    }

    /** The zero-based position of a value: 1 gives 0. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static boolean isSame(int value, int other) {
        return value == other;
    }

    /** The values of an enum with the given count of constants: 1 to count. */
    public static int[] create(int count) {
        // create(3) gives {1, 2, 3} and create(0) gives an empty array; a negative count throws
        // NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
