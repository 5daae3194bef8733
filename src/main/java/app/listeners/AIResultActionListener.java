/*
 * Handles three buttons on AIGenerateResultActivity, chosen by the action code given at
 * construction. Code 0 saves the generated bitmap to the gallery, possibly after a rating prompt.
 * Code 1 saves it and hands it to OpenInEnhanceCallback, and any other code saves it and hands it
 * to OpenInBGCutoutCallback. Each branch first passes its event name to FirebaseAnalytics, and the
 * save work is skipped when generatedBitmap is null.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.util.ImageUtil;
import app.util.PermissionChecker;
import app.util.RatingPrompt;

import app.dialogs.RatingDialog;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AIResultActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 or 1 goes to the default branch.
     */
    public final int action;
    public final AIGenerateResultActivity activity;

    public AIResultActionListener(AIGenerateResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_save_click");
                // The rating dialog and the review request exclude each other. The request is only
                // tried when RatingPrompt says not to show the dialog and the value stored under
                // "rating_stars_2" is exactly 5; a missing value reads as -1.
                if (RatingPrompt.getInstance().shouldShowRating()) {
                    // The dialog is only shown on a live activity, so a click arriving while the
                    // activity finishes shows nothing.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        RatingDialog ratingDialog = new RatingDialog(activity);
                        // Touching outside the dialog does not dismiss it.
                        ratingDialog.setCanceledOnTouchOutside(false);
                        ratingDialog.show();
                    }
                } else if (RatingPrompt.getInstance().prefs.getInt("rating_stars_2", -1) == 5) {
                    Context applicationContext = activity.getApplicationContext();
                    // Falls back to the activity itself when getApplicationContext returns null.
                    Context context = applicationContext == null ? activity : applicationContext;
                    u1.f reviewManager = new u1.f(new p8.h_2(context));
                    reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(activity, reviewManager));
                }
                // Saving runs after the prompt step, but only with a bitmap and when
                // PermissionChecker returns true for write storage; otherwise the click ends after
                // the prompt.
                if (activity.generatedBitmap != null && PermissionChecker.checkWriteStoragePermission(activity)) {
                    ImageUtil.saveToGalleryAsync(activity.generatedBitmap, new SaveResultCallback());
                    return;
                }
                return;
            case 1:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_enhance_click");
                Bitmap bitmap = activity.generatedBitmap;
                if (bitmap != null) {
                    ImageUtil.saveAsync(bitmap, new OpenInEnhanceCallback(activity));
                    return;
                }
                return;
            default:
                activity.getClass();
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_background_click");
                Bitmap bitmap2 = activity.generatedBitmap;
                if (bitmap2 != null) {
                    ImageUtil.saveAsync(bitmap2, new OpenInBGCutoutCallback(activity));
                    return;
                }
                return;
        }
    }
}
