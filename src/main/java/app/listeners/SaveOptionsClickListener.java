/*
 * A second set of save screen buttons, chosen by mode: 0 opens the expand editor, 1 and 2 share to
 * specific installed apps, 3 opens the system share chooser, and any other mode opens the enhance
 * editor. The editor modes bring HomeActivity forward with FLAG_ACTIVITY_CLEAR_TOP first, then
 * start the editor over it with the saved image URI as the data extra.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.AppContext;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SaveOptionsClickListener implements View.OnClickListener {
    public final int mode;
    public final SaveActivity activity;

    public SaveOptionsClickListener(SaveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 3 is the only branch without an analytics call.
        switch (this.mode) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "saved_expand_img_click");
                Intent homeIntent1 = new Intent(activity, HomeActivity.class);
                homeIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Home is started before the editor, so the editor lands on top of a stack cleared
                // down to home.
                activity.startActivity(homeIntent1);
                Intent expandIntent = new Intent(activity, ExpandActivity.class);
                expandIntent.putExtra("data", activity.savedImageUri);
                activity.startActivity(expandIntent);
                return;
            case 1:
                Bundle facebookBundle = new Bundle();
                facebookBundle.putString("share_to", "facebook");
                FirebaseAnalytics.getInstance(activity).a(facebookBundle, "saved_home_click");

                // Checks that the package has a launch intent before sharing; otherwise only a
                // toast is shown.
                if (activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("image/jpeg");
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, activity.savedImageUri);
                    // Grants the receiving app read access to the saved image's URI.
                    facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    facebookIntent.setPackage("com.facebook.katana");
                    activity.startActivity(Intent.createChooser(facebookIntent, activity.getString(R.string.share_image)));
                } else {
                    AppContext.showToast(R.string.facebook_not_installed);
                }
                return;
            case 2:
                Bundle twitterBundle = new Bundle();
                twitterBundle.putString("share_to", "twitter");
                FirebaseAnalytics.getInstance(activity).a(twitterBundle, "saved_home_click");

                // Same check and share flow as mode 1, aimed at a different package.
                if (activity.getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                    Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                    twitterIntent.setType("image/jpeg");
                    twitterIntent.putExtra(Intent.EXTRA_STREAM, activity.savedImageUri);
                    twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    twitterIntent.setPackage("com.twitter.android");
                    activity.startActivity(Intent.createChooser(twitterIntent, activity.getString(R.string.share_image)));
                } else {
                    AppContext.showToast(R.string.twitter_not_installed);
                }
                return;
            case 3:
                // No package is set here, so the chooser lists every app that accepts image/jpeg,
                // and there is no installed check.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, activity.savedImageUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_image)));
                return;
            default:
                // Every mode outside 0 to 3 lands here.
                FirebaseAnalytics.getInstance(activity).a(null, "saved_enhance_quality_click");
                Intent homeIntent2 = new Intent(activity, HomeActivity.class);
                homeIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(homeIntent2);
                Intent enhanceIntent = new Intent(activity, EnhanceActivity.class);
                enhanceIntent.putExtra("data", activity.savedImageUri);
                activity.startActivity(enhanceIntent);
        }
    }
}
