package com.talrovan.magiceraser.activities;

import android.graphics.Bitmap;
import android.view.View;

import app.api.ImagenClient;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.ConnectionErrorDialog;
import app.models.GenerationError;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Receives a regeneration of the result screen: the new image replaces the shown one; errors are
 * told by status, and a connection error offers a retry (MultiTypeListener, default kind).
 */
public final class AIGenerateResultActivity$RequestHandler implements ImagenClient.GenerateCallback {
    public final AIGenerateResultActivity this$0;

    public AIGenerateResultActivity$RequestHandler(AIGenerateResultActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onError(GenerationError status) {
        this$0.loadingLayout.setVisibility(View.GONE);
        this$0.overlayLayout.setVisibility(View.GONE);
        this$0.overlayLayout.setClickable(false);
        // Dispatch on the status' position in its enum
        switch (status.ordinal()) {
            case 1:
                FirebaseAnalytics.getInstance(this$0).a(null, "ai_generate_result_invalid_response");
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                break;
            case 2:
                FirebaseAnalytics.getInstance(this$0).a(null, "ai_generate_result_non_safe_prompt");
                AppContext.showToast(R.string.prompt_is_not_safe);
                break;
            case 3:
                FirebaseAnalytics.getInstance(this$0).a(null, "ai_generate_result_non_safe_image");
                AppContext.showToast(R.string.image_is_not_safe);
                break;
            default:
                // The response can arrive after the screen has closed, and a dialog is
                // only shown on a live activity.
                if (!this$0.isFinishing() && !this$0.isDestroyed()) {
                    new ConnectionErrorDialog(this$0, new MultiTypeListener(this, 6)).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Bitmap output) {
        this$0.loadingLayout.setVisibility(View.GONE);
        this$0.overlayLayout.setVisibility(View.GONE);
        this$0.overlayLayout.setClickable(false);
        // Replacing generatedBitmap makes a later save use the new image.
        this$0.generatedBitmap = output;
        this$0.generatedImage.setImageBitmap(this$0.generatedBitmap);
    }
}
