/*
 * Handles taps on the two enhance toggles by restarting the enhance flow with one flag inverted
 * and the other two carried over from the activity's current fields. Both kinds first call a on
 * the FirebaseAnalytics instance with their own event name. The high-res kind then checks
 * AppContext.isPremium and sends non-premium users to BillingActivity instead of restarting.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.common.AppContext;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.EnhanceImageLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Enhance option toggles: kind 0 flips high-res (x4), which is Pro only and opens the paywall for
 * everyone else; kind 1 flips the colour option.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final EnhanceImageLoadCallback parent;
    public final int kind;

    public ToggleClickListener(EnhanceImageLoadCallback parent, int kind) {
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        EnhanceActivity activity = parent.enhanceActivity;
        // Any kind other than 0 falls to the colour branch, so only 0 is treated specially.
        if (kind == 0) {
            FirebaseAnalytics.getInstance(activity).a(null, "enhance_quality_high_res_click");
            if (!AppContext.isPremium()) {
                activity.startActivity(new Intent(activity, BillingActivity.class));
                // Returning here leaves the activity's flags untouched, so opening the paywall
                // never flips high-res.
                return;
            }
            // All three flags are passed, so faceEnabled and colorEnabled keep their current
            // values while highResEnabled is inverted.
            EnhanceActivity.startEnhance(activity, !activity.highResEnabled, activity.faceEnabled, activity.colorEnabled);
        } else {
            FirebaseAnalytics.getInstance(activity).a(null, "enhance_quality_color_click");
            EnhanceActivity.startEnhance(activity, activity.highResEnabled, activity.faceEnabled, !activity.colorEnabled);
        }
    }
}
