/*
 * Checks for storage read or write permission and, when it is missing, starts the system request,
 * either directly or from a rationale dialog whose button issues it. Each method returns true only
 * when no request is needed. After a false result the outcome arrives through the activity's
 * permission result callback, where request code 0 marks the read request and 1 the write request.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrovan.magiceraser.R;

public final class PermissionChecker {

    public static boolean checkReadStoragePermission(Activity activity) {
        String permission;
        // Android 13 (API 33) and up reads images through the media images permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.READ_MEDIA_IMAGES";
        }

        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When ActivityCompat.shouldShowRequestPermissionRationale returns true, a dialog is shown first and its button issues the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is cancelable, so back or an outside touch closes it without reaching the
            // listener and no request is made; the method returns false either way.
            builder.P.mCancelable = true;
            builder.setTitle(R.string.permission_required);
            AlertController.AlertParams params = builder.P;
            params.mMessage = params.mContext.getText(R.string.storage_permission_needed_to_select_image);
            // When the dialog's button is clicked, the listener requests READ_EXTERNAL_STORAGE
            // with code 0.
            builder.b(new StoragePermissionClickListener(activity));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    0);
        }
        return false;
    }


    /**
     * Returns true outright below API 23, where permissions are granted at install time, and above
     * API 28.
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The write permission is only requested on API 23 to 28
            return true;
        }

        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.P.mCancelable = true;
            builder.setTitle(R.string.permission_required);
            AlertController.AlertParams params = builder.P;
            params.mMessage = params.mContext.getText(R.string.storage_permission_needed_to_save_image);
            // Kind 0 makes the shared listener request WRITE_EXTERNAL_STORAGE with code 1, the
            // same request the else branch makes directly.
            builder.b(new PermissionDialogClickListener(activity, 0));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    1);
        }
        return false;
    }
}
