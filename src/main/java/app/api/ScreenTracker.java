/*
 * Logs a screen view event with one parameter, the simple class name, so an activity of class
 * GalleryActivity reports "GalleryActivity". Each call logs once, and calling again for the same
 * screen logs it again.
 */
package app.api;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Reports each registered screen to analytics as a screen view, under the activity's class name. */
public final class ScreenTracker {
    private static ScreenTracker instance;

    public static synchronized ScreenTracker getInstance() {
        if (instance == null) {
            instance = new ScreenTracker();
        }
        return instance;
    }

    public void register(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).a(bundle, "screen_view");
    }
}
