// Stand-in for AndroidX Core SplashScreen's implementation before API 31: the launch theme is the app theme here, so install has nothing to swap.
package l0;

import android.app.Activity;

public class c_2 {
    public c_2(Activity activity) {
    }

    /** install */
    public void a() {
    }
}
