/*
 * Dialog button listener whose action is fixed by kind at construction. Kind 0 requests the write
 * storage permission with code 1, kind 1 requests the notification permission with code 2, and any
 * other kind passes the click to dialogs.DialogActionHandler.handle.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Must be an Activity for kinds 0 and 1 and a dialogs.DialogActionHandler for any other kind,
     * or onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Activity activity = (Activity) target;
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        1);
                break;
            case 1:
                Activity activity2 = (Activity) target;
                ActivityCompat.requestPermissions(
                        activity2,
                        new String[]{"android.permission.POST_NOTIFICATIONS"},
                        2);
                break;
            default:
                dialogs.DialogActionHandler.handle((dialogs.DialogActionHandler) target, dialogInterface, which);
        }
    }

    public PermissionDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
