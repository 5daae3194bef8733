/*
 * Ends a regeneration on the result screen. On either reply, the loading layout and the overlay
 * are hidden and the overlay stops taking taps before anything else, so the screen is usable
 * again. A success swaps the activity's bitmap and its image view. An error is sorted by the
 * position of its status in its enum: positions 1 to 3 each get their own toast, and every other
 * position gets a connection error dialog built around this same handler.
 */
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
public final class RegenerateRequestHandler implements ImagenClient.GenerateCallback {
    public final AIGenerateResultActivity activity;

    public RegenerateRequestHandler(AIGenerateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(GenerationError status) {
        // Hiding comes before the switch, so every branch leaves the screen unlocked, the dialog
        // branch included.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.overlayLayout.setVisibility(View.GONE);
        activity.overlayLayout.setClickable(false);
        // Dispatch on the status' position in its enum
        switch (status.ordinal()) {
            // Positions 1, 2 and 3 each log and toast. Position 0 and any position above 3 fall to
            // the default.
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_invalid_response");
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                break;
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_non_safe_prompt");
                AppContext.showToast(R.string.prompt_is_not_safe);
                break;
            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_non_safe_image");
                AppContext.showToast(R.string.image_is_not_safe);
                break;
            default:
                // The response can arrive after the screen has closed, and a dialog is
                // only shown on a live activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    new ConnectionErrorDialog(activity, new MultiTypeListener(this, 6)).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Bitmap output) {
        // This is the same unlocking as in onError, so the overlay is not left clickable after
        // either reply.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.overlayLayout.setVisibility(View.GONE);
        activity.overlayLayout.setClickable(false);
        // Replacing generatedBitmap makes a later save use the new image.
        activity.generatedBitmap = output;
        activity.generatedImage.setImageBitmap(activity.generatedBitmap);
    }
}
