// Stand-in for Firestore's Logger as the stream callback uses it: writes formatted debug lines.
package app.logging;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level <= 1 ? Log.DEBUG : Log.WARN, "Firestore", tag + ": " + String.format(format, args));
    }
}
