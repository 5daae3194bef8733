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
    public final int action;
    public final AIGenerateResultActivity activity;

    public AIResultClickListener(AIGenerateResultActivity aIGenerateResultActivity, int i) {
        this.action = i;
        this.activity = aIGenerateResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // The default is listed first, but it runs only for values other than 0, 1 and 2.
            default:
                AIGenerateResultActivity aIGenerateResultActivity = this.activity;
                aIGenerateResultActivity.getClass();
                FirebaseAnalytics.getInstance(aIGenerateResultActivity).a(null, "ai_generate_result_flag_click");
                new ReportDialog(aIGenerateResultActivity).show();
                return;
            case 0:
                AIGenerateResultActivity aIGenerateResultActivity2 = this.activity;
                aIGenerateResultActivity2.getClass();
                FirebaseAnalytics.getInstance(aIGenerateResultActivity2).a(null, "ai_generate_result_re_generate_click");
                // Without a stored request, the click does nothing beyond the analytics event.
                if (aIGenerateResultActivity2.request != null) {
                    aIGenerateResultActivity2.requestGeneration();
                    // Non-premium users get an ad right after regeneration is requested. The ad
                    // manager is pointed at this activity before showAd.
                    if (!AppContext.isPremium()) {
                        AdController.getInstance().loadAd(aIGenerateResultActivity2);
                        AdController.getInstance().showInterstitial();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AIGenerateResultActivity aIGenerateResultActivity3 = this.activity;
                aIGenerateResultActivity3.getClass();
                FirebaseAnalytics.getInstance(aIGenerateResultActivity3).a(null, "ai_generate_result_remove_click");
                Bitmap bitmap = aIGenerateResultActivity3.generatedBitmap;
                // The event is logged even when no bitmap exists yet; then the click does nothing
                // else.
                if (bitmap != null) {
                    ImageUtil.saveAsync(bitmap, new OpenInRemoveCallback(aIGenerateResultActivity3));
                    return;
                }
                return;
            case 2:
                AIGenerateResultActivity aIGenerateResultActivity4 = this.activity;
                aIGenerateResultActivity4.getClass();
                FirebaseAnalytics.getInstance(aIGenerateResultActivity4).a(null, "ai_generate_result_expand_click");
                Bitmap bitmap2 = aIGenerateResultActivity4.generatedBitmap;
                if (bitmap2 != null) {
                    ImageUtil.saveAsync(bitmap2, new OpenInExpandCallback(aIGenerateResultActivity4));
                    return;
                }
                return;
        }
    }
}
