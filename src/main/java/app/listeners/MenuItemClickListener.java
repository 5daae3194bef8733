/*
 * Runs one of the menu screen's actions on click, with index fixed at construction. Index 0 opens
 * BillingActivity, 1 opens a chooser to share a store link for this app, 2 shows RatingDialog, 3
 * opens PrivacyActivity, 4 opens a YouTube channel link, and any other index opens an Instagram
 * profile. Only cases 1 to 3 call FirebaseAnalytics first. The two link cases first try a target
 * app's package and then a plain view intent, and they do nothing if neither resolves.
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
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.activities.PrivacyActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialogs.RatingDialog;
import app.util.Strings;

public final class MenuItemClickListener implements android.view.View.OnClickListener {

    public final int index;
    public final MenuActivity activity;

    public MenuItemClickListener(MenuActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                activity.startActivity(new Intent(activity, BillingActivity.class));
                return;
            case 1: {
                FirebaseAnalytics.getInstance(activity).a(null, "setting_share_android_app_click");
                Intent intent = new Intent().setAction(Intent.ACTION_SEND);
                // Both the androidx and the older support-library key names carry the calling
                // package, so a receiver that reads either one finds it.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Find the hosting activity to report as the caller
                Context context = activity;
                Activity caller;
                // MenuActivity is itself an Activity, and so a ContextWrapper, so the first pass
                // stops with caller set to activity; unwrapping through getBaseContext only
                // matters for a wrapped context.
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
                CharSequence title = activity.getText(R.string.share_android_app);
                intent.putExtra(Intent.EXTRA_TEXT,
                        (CharSequence) Strings.newBuilder("https://play.google.com/store/apps/details?id=")
                                .append(activity.getPackageName()).toString());
                // The action is set again, and any stream, clip data and read-URI grant flag are
                // cleared, so the chooser gets a text-only share that grants no access to content
                // URIs.
                intent.setAction(Intent.ACTION_SEND);
                intent.removeExtra(Intent.EXTRA_STREAM);
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, title));
                return;
            }
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "setting_rate_click");
                new RatingDialog(activity).show();
                return;
            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "setting_policy_click");
                activity.startActivity(new Intent(activity, PrivacyActivity.class));
                return;
            case 4: {
                Uri uri = Uri.parse("https://youtube.com/@example-channel");
                // Prefer the YouTube app, fall back to any handler of the link
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // setPackage limits resolution to that one app; resolveActivity returns null when
                // that app is not installed or is not visible to this app.
                intent.setPackage("com.google.android.youtube");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    // The fallback keeps the same URI but has no package and none of the flags
                    // added above.
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        // Nothing can handle the link, so the click does nothing.
                        return;
                    }
                }
                activity.startActivity(intent);
                return;
            }
            default: {
                // Reached for any index other than 0 to 4.
                Uri uri = Uri.parse("http://instagram.com/_u/example_profile");
                // Prefer the Instagram app, fall back to the web profile
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.instagram.android");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    // Unlike case 4, the fallback uses a separate web URI instead of reusing the
                    // app link.
                    Uri webUri = Uri.parse("https://www.instagram.com/example_profile");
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
