// Stand-in for Lottie's Logger: writes warnings to the Android log.
package com.airbnb.lottie.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warning(String message, Throwable error) {
        Log.w("LOTTIE", message, error);
    }
}
