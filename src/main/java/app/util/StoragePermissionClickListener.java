/*
 * Dialog button listener that, whichever button is clicked, requests READ_EXTERNAL_STORAGE for the
 * held activity with request code 0, the code the activity's permission result callback receives.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                0);
    }

    public StoragePermissionClickListener(Activity activity) {
        this.activity = activity;
    }
}
