// Stand-in for AndroidX Core's ActivityCompat: runtime permission requests through the platform Activity.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {

    /** Requests the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The platform call is made on every API level here; ActivityCompat answers below API 23
        // by itself.
        activity.requestPermissions(permissions, requestCode);
    }

    /** Whether the activity should explain why it needs the permission before asking. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
