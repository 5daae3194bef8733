// Stand-in for AndroidX Core SplashScreen's API 31+ implementation: the system splash screen ends on its own, as before API 31.
package l0;

import android.app.Activity;

public final class b_2 extends c_2 {

    public b_2(Activity activity) {
        super(activity);
    }
}
