// Stand-in for AndroidX ProfileInstallerInitializer: only the helper that makes its handler.
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public final class ProfileInstallerInitializer {

    /** API 28+ helper. */
    public static final class b_2 {

        /** An asynchronous handler on the looper, whose messages skip vsync barriers. */
        public static Handler a(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
