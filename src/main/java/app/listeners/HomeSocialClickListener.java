package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * kind 0 opens the menu screen, 1 and 2 open social pages, and any other value launches another
 * app or its store page.
 */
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
                Context context = activity;
                context.getClass();
                FirebaseAnalytics.getInstance(context).a(null, "home_topbar_pro_click");
                Intent intent = new Intent(context, MenuActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                Context context1 = activity;
                Intent intent1;
                context1.getClass();
                Uri uri1 = Uri.parse("https://www.tiktok.com/@sample.studio.app");
                intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                intent1.setPackage("com.zhiliaoapp.musically");
                // These flags give each launch its own task and keep the screen out of history
                // once left.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (intent1.resolveActivity(context1.getPackageManager()) == null) {
                    // TikTok app not installed, open in browser
                    intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                    if (intent1.resolveActivity(context1.getPackageManager()) == null)
                        return;
                }
                context1.startActivity(intent1);
                return;
            case 2:
                Context context2 = activity;
                Intent intent2;
                context2.getClass();
                Uri uri2 = Uri.parse("fb://page/samplestudio.page");
                intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                intent2.setPackage("com.facebook.katana");
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                if (intent2.resolveActivity(context2.getPackageManager()) == null) {
                    // Facebook app not installed, open in browser
                    Uri webUri = Uri.parse("https://www.facebook.com/samplestudio.page");
                    intent2 = new Intent(Intent.ACTION_VIEW, webUri);
                    if (intent2.resolveActivity(context2.getPackageManager()) == null)
                        return;
                }
                context2.startActivity(intent2);
                return;
            default:
                Context context4 = activity;
                context4.getClass();
                String appName4 = "com.example.clipapp";
                Uri uri4 = Uri.parse("https://play.google.com/store/apps/details?id=com.example.clipapp");
                // getLaunchIntentForPackage returns null when the package is not installed, which
                // triggers the store-page fallback.
                Intent intent4 = context4.getPackageManager().getLaunchIntentForPackage(appName4);

                if (intent4 == null) {
                    // If app not installed, go to Play Store
                    intent4 = new Intent(Intent.ACTION_VIEW, uri4);
                }

                // Unlike the other cases, this intent is not checked with resolveActivity before
                // starting.
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context4.startActivity(intent4);
                return;
        }
    }
}
