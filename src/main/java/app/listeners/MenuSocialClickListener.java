/*
 * Runs one of the menu screen's secondary actions on click, chosen by index. Index 0 shares an iOS
 * store link through a chooser, 1 shows FeedbackDialog, 2 opens a TikTok profile, and any other
 * index opens a Facebook page. Only cases 0 and 1 call FirebaseAnalytics first. The two link cases
 * try the named app's package first, fall back to another view intent, and return silently when
 * nothing resolves.
 */
package app.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialogs.FeedbackDialog;

public final class MenuSocialClickListener implements android.view.View.OnClickListener {

    public final int index;
    public final MenuActivity activity;

    public MenuSocialClickListener(MenuActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                FirebaseAnalytics.getInstance(activity).a(null, "setting_share_ios_app_click");
                Intent intent = new Intent().setAction(Intent.ACTION_SEND);
                // Both the androidx and the older support-library key names carry the calling
                // package, so a receiver that reads either one finds it.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Find the hosting activity to report as the caller
                Context context = activity;
                Activity caller;
                // MenuActivity is itself an Activity, so the first pass stops with caller set to
                // activity; the getBaseContext unwrapping only matters for a wrapped context.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        caller = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        caller = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (caller != null) {
                    ComponentName componentName = caller.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                }
                intent.setType("text/plain");
                CharSequence title = activity.getText(R.string.share_ios_app);
                // The shared text is a fixed store link and does not depend on the package name.
                intent.putExtra(Intent.EXTRA_TEXT,
                        (CharSequence) "https://apps.apple.com/app/idAPP_STORE_ID");
                // Stream, clip data and the read-URI grant flag are cleared, so the chooser gets a
                // text-only share that grants no content access.
                intent.setAction(Intent.ACTION_SEND);
                intent.removeExtra(Intent.EXTRA_STREAM);
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, title));
                return;
            }
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "setting_feedback_click");
                new FeedbackDialog(activity).show();
                return;
            case 2: {
                Uri uri = Uri.parse("https://www.tiktok.com/@example.profile");
                // Prefer the TikTok app, fall back to any handler of the link
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage limits resolution to that app; resolveActivity returns null when it
                // is missing or not visible.
                intent.setPackage("com.zhiliaoapp.musically");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    // The fallback reuses the same web URI, without the package or the flags.
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        // Nothing can open the link, so the click does nothing.
                        return;
                    }
                }
                activity.startActivity(intent);
                return;
            }
            default: {
                // Reached for any index other than 0 to 2; the fb scheme URI is only tried with
                // the app's package, and the fallback switches to a separate https page URI.
                Uri uri = Uri.parse("fb://page/example.page");
                // Prefer the Facebook app, fall back to the web page
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.facebook.katana");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    Uri webUri = Uri.parse("https://www.facebook.com/example.page");
                    intent = new Intent(Intent.ACTION_VIEW, webUri);
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        return;
                    }
                }
                activity.startActivity(intent);
                return;
            }
        }
    }

}
