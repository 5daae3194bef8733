/*
 * Click handler for the try-AI-fill sheet. The upgrade flag fixed at construction decides the tap:
 * true opens the billing screen, and false sets LocalState's version to 9 and, if the read-storage
 * permission check passes, opens the gallery through the home activity's launcher. In every case
 * the sheet is dismissed at the end.
 */
package app.editor.panels;

import android.content.Intent;
import android.view.View;

import app.util.LocalState;
import app.util.PermissionChecker;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AiFillClickListener implements View.OnClickListener {
    public final TryAiFillSheet sheet;
    public final boolean upgrade;

    public AiFillClickListener(TryAiFillSheet sheet, boolean upgrade) {
        this.sheet = sheet;
        this.upgrade = upgrade;
    }

    @Override
    public void onClick(View v) {
        if (sheet.listener != null) {
            // The sheet's listener must be HomeActivity's TryAiFillHandler, whose activity
            // supplies the context, startActivity and the gallery launcher.
            HomeActivity.TryAiFillHandler listener = (HomeActivity.TryAiFillHandler) sheet.listener;
            if (upgrade) {
                FirebaseAnalytics.getInstance(listener.activity).a(null, "home_upgrade_ai_fill_click");
                Intent intent = new Intent(listener.activity, BillingActivity.class);
                listener.activity.startActivity(intent);
            } else {
                FirebaseAnalytics.getInstance(listener.activity).a(null, "home_try_ai_fill_click");
                LocalState.getInstance().version = 9;
                // When the permission check returns false no gallery opens, but the sheet still
                // closes below.
                if (PermissionChecker.checkReadStoragePermission(listener.activity)) {
                    Intent intent = new Intent(listener.activity, GalleryActivity.class);
                    listener.activity.galleryLauncher.launch(intent);
                }
            }
        }
        sheet.dismiss();
    }
}
