/*
 * Handles the save screen's buttons by mode: 0 opens the cutout editor, 1 picks a new image from
 * the gallery, 2 opens billing, 3 and 4 share to specific installed apps, and any other mode opens
 * the object removal editor. The editor and billing modes first bring HomeActivity forward with
 * FLAG_ACTIVITY_CLEAR_TOP and then start their target on top of it. Where an editor is opened, the
 * saved image URI goes along as the data extra.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.AppContext;
import app.util.LocalState;
import app.util.PermissionChecker;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SaveActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SaveActivity activity;

    public SaveActionClickListener(SaveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "saved_remove_bg_click");
                Intent homeIntent1 = new Intent(activity, HomeActivity.class);
                // If HomeActivity is already in the task, CLEAR_TOP removes the screens above it,
                // so the editor started next sits directly over home rather than over the save
                // screen.
                homeIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(homeIntent1);
                Intent cutoutIntent = new Intent(activity, BGCutoutActivity.class);
                cutoutIntent.putExtra("data", activity.savedImageUri);
                activity.startActivity(cutoutIntent);
                return;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "saved_new_image_click");
                String callingActivity = this.activity.getIntent().getStringExtra("calling_activity");
                // Remembers which editor the new image should be opened in
                int version = 1;
                if ("RemoveActivity".equals(callingActivity)) {
                    version = 2;
                } else if ("EnhanceActivity".equals(callingActivity)) {
                    version = 4;
                } else if ("BGEditActivity".equals(callingActivity)) {
                    version = 3;
                }

                LocalState.getInstance().version = version;

                // Without read storage permission the gallery is not launched here, but the
                // version code has already been stored.
                if (PermissionChecker.checkReadStoragePermission(activity)) {
                    Intent galleryIntent = new Intent(activity, GalleryActivity.class);
                    this.activity.galleryLauncher.launch(galleryIntent);
                }
                return;
            case 2:
                Intent homeIntent3 = new Intent(activity, HomeActivity.class);
                homeIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent proIntent = new Intent(activity, BillingActivity.class);
                // Home is started before billing so that billing ends up on top of it.
                activity.startActivity(homeIntent3);
                activity.startActivity(proIntent);
                return;
            case 3:
                Bundle instagramBundle = new Bundle();
                instagramBundle.putString("share_to", "instagram");
                FirebaseAnalytics.getInstance(activity).a(instagramBundle, "saved_home_click");

                // Having a launch intent for the package serves as the installed check; without
                // one, only a toast is shown and nothing is shared.
                if (activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("image/jpeg");
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, activity.savedImageUri);
                    // Lets the receiving app read the saved image's content URI.
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // setPackage limits the share to that one app, while the chooser is still
                    // shown around it.
                    instagramIntent.setPackage("com.instagram.android");
                    activity.startActivity(Intent.createChooser(instagramIntent, activity.getString(R.string.share_image)));
                } else {
                    AppContext.showToast(R.string.instagram_not_installed);
                }
                return;
            case 4:
                Bundle tiktokBundle = new Bundle();
                tiktokBundle.putString("share_to", "tiktok");
                FirebaseAnalytics.getInstance(activity).a(tiktokBundle, "saved_home_click");

                // Same flow as mode 3, with a different target package and toast.
                if (activity.getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.trill") != null) {
                    Intent tiktokIntent = new Intent(Intent.ACTION_SEND);
                    tiktokIntent.setType("image/jpeg");
                    tiktokIntent.putExtra(Intent.EXTRA_STREAM, activity.savedImageUri);
                    tiktokIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    tiktokIntent.setPackage("com.ss.android.ugc.trill");
                    activity.startActivity(Intent.createChooser(tiktokIntent, activity.getString(R.string.share_image)));
                } else {
                    AppContext.showToast(R.string.tiktok_not_installed);
                }
                return;
            default:
                // Every mode outside 0 to 4 lands here.
                FirebaseAnalytics.getInstance(activity).a(null, "saved_remove_objects_click");
                Intent homeIntent2 = new Intent(activity, HomeActivity.class);
                homeIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(homeIntent2);
                Intent removeIntent = new Intent(activity, RemoveActivity.class);
                removeIntent.putExtra("data", activity.savedImageUri);
                activity.startActivity(removeIntent);
        }
    }
}
