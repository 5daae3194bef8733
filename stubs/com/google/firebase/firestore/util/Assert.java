// Stand-in for Firestore's Assert: fails with the formatted message when a condition does not hold.
package com.google.firebase.firestore.util;

public final class Assert {
    private Assert() {
    }

    public static void hardAssert(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
