// Stand-in for Firestore's Logger: writes formatted debug lines to the Android log.
package ra;

import android.util.Log;

public final class k_2 {
    private k_2() {
    }

    public static void x(int level, String tag, String format, Object... args) {
        Log.println(level <= 1 ? Log.DEBUG : Log.WARN, "Firestore", tag + ": " + String.format(format, args));
    }
}
