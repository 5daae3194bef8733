/*
 * Second click handler for AIGenerateResultActivity, following the same pattern as
 * AIResultActionListener. It passes an event name to FirebaseAnalytics, then acts on the
 * activity's request or generatedBitmap. Regeneration needs a non-null request and, for
 * non-premium users, is followed by ad calls. The save branches stop silently when no bitmap
 * exists.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.AdController;
import app.common.AppContext;
import app.dialogs.ReportDialog;
import app.util.ImageUtil;

/**
 * Action 0 regenerates. Actions 1 and 2 save the bitmap and pass it to OpenInRemoveCallback and
 * OpenInExpandCallback. Any other value opens the report dialog.
 */
public final class AIResultClickListener implements View.OnClickListener {
    /**
     * Fixed per button at construction and compared in onClick.
     */
    public final int action;
    public final AIGenerateResultActivity activity;

    public AIResultClickListener(AIGenerateResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_flag_click");
                new ReportDialog(activity).show();
                return;
            case 0:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_re_generate_click");
                // Without a stored request there is nothing to regenerate, so the click only
                // records the event.
                if (activity.request != null) {
                    activity.requestGeneration();
                    // Premium users skip the ad. For others, requestGeneration is called before
                    // either ad call, so the ad step never precedes the generation request.
                    if (!AppContext.isPremium()) {
                        AdController.getInstance().loadAd(activity);
                        AdController.getInstance().showInterstitial();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_remove_click");
                Bitmap bitmap = activity.generatedBitmap;
                if (bitmap != null) {
                    ImageUtil.saveAsync(bitmap, new OpenInRemoveCallback(activity));
                    return;
                }
                return;
            case 2:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_expand_click");
                Bitmap bitmap2 = activity.generatedBitmap;
                if (bitmap2 != null) {
                    ImageUtil.saveAsync(bitmap2, new OpenInExpandCallback(activity));
                    return;
                }
                return;
        }
    }
}
