// Stand-in for Lottie's Logger: writes warnings to the Android log.
package logging;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("LOTTIE", message, error);
    }
}
