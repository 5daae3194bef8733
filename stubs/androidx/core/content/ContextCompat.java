// Stand-in for AndroidX Core's ContextCompat: colours and permission checks through the platform Context.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    /** Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        // AndroidX also answers POST_NOTIFICATIONS below API 33 from whether notifications are
        // enabled; this stub does not.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
