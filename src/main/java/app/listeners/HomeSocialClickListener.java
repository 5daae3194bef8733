/*
 * Click listener for the home screen's outbound links, with kind choosing the target. Kind 0 opens
 * MenuActivity, 1 and 2 open a social profile, and any other value launches another app. The
 * profile cases first aim an ACTION_VIEW intent at the site's own app package. When no activity
 * resolves, they build a plain view intent; if that also fails to resolve, the click does nothing.
 * The last case starts the other app's launch intent or, when none exists, its store page.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class HomeSocialClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final int kind;

    public HomeSocialClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The result of getClass() is discarded; it only throws NullPointerException if
                // activity is null.
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "home_topbar_pro_click");
                Intent intent = new Intent(activity, MenuActivity.class);
                activity.startActivity(intent);
                return;
            case 1:
                Intent tiktokIntent;
                activity.getClass();
                Uri tiktokUri = Uri.parse("https://www.tiktok.com/@sample.studio.app");
                tiktokIntent = new Intent(Intent.ACTION_VIEW, tiktokUri);
                tiktokIntent.setPackage("com.zhiliaoapp.musically");
                // These flags open the profile in a separate new task that is not kept in history
                // once the user leaves it.
                tiktokIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (tiktokIntent.resolveActivity(activity.getPackageManager()) == null) {
                    // TikTok app not installed, open in browser
                    tiktokIntent = new Intent(Intent.ACTION_VIEW, tiktokUri);
                    if (tiktokIntent.resolveActivity(activity.getPackageManager()) == null)
                        return;
                }
                activity.startActivity(tiktokIntent);
                return;
            case 2:
                Intent facebookIntent;
                activity.getClass();
                Uri facebookUri = Uri.parse("fb://page/samplestudio.page");
                facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (facebookIntent.resolveActivity(activity.getPackageManager()) == null) {
                    // Facebook app not installed, open in browser
                    Uri webUri = Uri.parse("https://www.facebook.com/samplestudio.page");
                    facebookIntent = new Intent(Intent.ACTION_VIEW, webUri);
                    if (facebookIntent.resolveActivity(activity.getPackageManager()) == null)
                        return;
                }
                activity.startActivity(facebookIntent);
                return;
            default:
                activity.getClass();
                String packageName = "com.example.clipapp";
                Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.clipapp");
                // getLaunchIntentForPackage returns null when no launchable app with that package
                // is installed, which selects the store fallback.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);

                if (launchIntent == null) {
                    // If app not installed, go to Play Store
                    launchIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                }

                // NEW_TASK is added whichever intent was chosen, and the store intent is started
                // without a resolve check.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntent);
                return;
        }
    }
}
