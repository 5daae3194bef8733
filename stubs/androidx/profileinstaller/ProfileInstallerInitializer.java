// Stand-in for AndroidX ProfileInstallerInitializer: only the helper that makes its handler.
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public final class ProfileInstallerInitializer {

    /** API 28+ helper. */
    public static final class Handler28Impl {

        /** An asynchronous handler on the looper, whose messages skip vsync barriers. */
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
