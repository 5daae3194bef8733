// Stand-in for Firestore's Logger: writes formatted debug lines to the Android log.
package util;

import android.util.Log;

public final class LogWriter {
    private LogWriter() {
    }

    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level <= 1 ? Log.DEBUG : Log.WARN, "Firestore", tag + ": " + String.format(format, args));
    }
}
