// Stand-in for Firestore's Logger: writes formatted debug lines to the Android log.
package com.google.firebase.firestore.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void doLog(int level, String tag, String format, Object... args) {
        Log.println(level <= 1 ? Log.DEBUG : Log.WARN, "Firestore", tag + ": " + String.format(format, args));
    }
}
