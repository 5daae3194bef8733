// Stand-in for AndroidX Core SplashScreen: its implementations before and from API 31.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    /** Before API 31: the launch theme is the app theme here, so install has nothing to swap. */
    public static class Impl {
        public Impl(Activity activity) {
        }

        /**
         * In AndroidX, install applies the theme's postSplashScreenTheme to the activity; this
         * stub does nothing.
         */
        public void install() {
        }
    }

    /** API 31+: the system splash screen ends on its own, as before API 31. */
    public static final class Impl31 extends Impl {

        public Impl31(Activity activity) {
            super(activity);
        }
    }
}
