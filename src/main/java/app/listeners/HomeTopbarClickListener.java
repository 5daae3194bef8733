/*
 * Click listener for the home top bar, with kind choosing the action. Kind 0 opens
 * BillingActivity, 1 opens TutorialActivity, 2 opens a video channel, and any other value opens a
 * photo profile. The last two try the site's own app first by setting its package on an
 * ACTION_VIEW intent. If that does not resolve, they retry without the package, and if neither
 * resolves the click is ignored.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.TutorialActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class HomeTopbarClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final int kind;

    public HomeTopbarClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The result of getClass() is unused; the call only throws NullPointerException if
                // activity is null.
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "home_topbar_pro_click");
                Intent intent = new Intent(activity, BillingActivity.class);
                activity.startActivity(intent);
                return;
            case 1:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "home_topbar_turtorial_click");
                Intent tutorialIntent = new Intent(activity, TutorialActivity.class);
                activity.startActivity(tutorialIntent);
                return;
            case 2:
                Intent youtubeIntent;
                activity.getClass();
                Uri youtubeUri = Uri.parse("https://youtube.com/@samplestudio-channel");
                youtubeIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                youtubeIntent.setPackage("com.google.android.youtube");
                // The page opens in a new task of its own that is dropped from history once left;
                // the fallback intent below is built without these flags.
                youtubeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                if (youtubeIntent.resolveActivity(activity.getPackageManager()) == null) {
                    // YouTube is not installed, fallback to web
                    youtubeIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                    if (youtubeIntent.resolveActivity(activity.getPackageManager()) == null) return;
                }
                activity.startActivity(youtubeIntent);
                return;
            default:
                Intent instagramIntent;
                activity.getClass();
                // This address is only tried with the app package set; the browser fallback uses
                // the web address built below instead.
                Uri instagramUri = Uri.parse("http://instagram.com/_u/samplestudio");
                instagramIntent = new Intent(Intent.ACTION_VIEW, instagramUri);
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                if (instagramIntent.resolveActivity(activity.getPackageManager()) == null) {
                    // Instagram app not installed, open in browser
                    Uri webUri = Uri.parse("https://www.instagram.com/samplestudio");
                    instagramIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    if (instagramIntent.resolveActivity(activity.getPackageManager()) == null)
                        return;
                }
                activity.startActivity(instagramIntent);
        }
    }
}
