package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.TutorialActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * kind picks the action: 0 opens the billing screen, 1 the tutorial, 2 a video channel, any other
 * value a social profile.
 */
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
                Context context = activity;
                // getClass() throws NullPointerException when activity is null, so a missing
                // activity fails here before any intent is built.
                context.getClass();
                FirebaseAnalytics.getInstance(context).a(null, "home_topbar_pro_click");
                Intent intent = new Intent(context, BillingActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                Context context1 = activity;
                context1.getClass();
                FirebaseAnalytics.getInstance(context1).a(null, "home_topbar_turtorial_click");
                Intent intent1 = new Intent(context1, TutorialActivity.class);
                context1.startActivity(intent1);
                return;
            case 2:
                Context context2 = activity;
                Intent intent2;
                context2.getClass();
                Uri uri2 = Uri.parse("https://youtube.com/@samplestudio-channel");
                intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                // Pinning the package means the first intent resolves only if that one app is
                // installed.
                intent2.setPackage("com.google.android.youtube");
                // NO_HISTORY drops the launched screen once the user leaves it, and NEW_DOCUMENT
                // with MULTIPLE_TASK opens it in a fresh task on every click.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                // The fallback reuses the same URI but carries no package and no flags, so any
                // handler may open it in the current task.
                if (intent2.resolveActivity(context2.getPackageManager()) == null) {
                    // YouTube is not installed, fallback to web
                    intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    // With no handler at all the click does nothing.
                    if (intent2.resolveActivity(context2.getPackageManager()) == null) return;
                }
                context2.startActivity(intent2);
                return;
            default:
                Context context5 = activity;
                Intent intent5;
                context5.getClass();
                Uri uri5 = Uri.parse("http://instagram.com/_u/samplestudio");
                intent5 = new Intent(Intent.ACTION_VIEW, uri5);
                intent5.setPackage("com.instagram.android");
                intent5.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                if (intent5.resolveActivity(context5.getPackageManager()) == null) {
                    // Instagram app not installed, open in browser
                    Uri webUri = Uri.parse("https://www.instagram.com/samplestudio");
                    // Unlike the channel case, the fallback switches to a separate web address
                    // instead of reusing the app URI.
                    intent5 = new Intent(Intent.ACTION_VIEW, webUri);
                    if (intent5.resolveActivity(context5.getPackageManager()) == null)
                        return;
                }
                context5.startActivity(intent5);
        }
    }
}
