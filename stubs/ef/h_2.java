// Stand-in for Kotlin's Intrinsics: trims its own frames from a null-parameter exception.
package ef;

import java.util.Arrays;

public final class h_2 {
    private h_2() {
    }

    /** Drops the frames up to and including the last one of className. */
    public static <T extends Throwable> T g(String className, T error) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}
