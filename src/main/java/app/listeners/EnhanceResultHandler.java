/*
 * Completes a successful enhance request: it clears uploadedAgain so a later 400 may again start a
 * fresh upload, shows the returned image with this request's flags and hides loading.
 */
package app.listeners;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.models.UpscaleResult;

/**
 * Success callback for an upscale request; the three flags are passed unchanged to showEnhancedResult.
 */
public final class EnhanceResultHandler implements Response.Listener {
    public final EnhanceActivity activity;
    public final boolean enhance2x;
    public final boolean enhanceFace;
    public final boolean enhanceColor;

    public EnhanceResultHandler(EnhanceActivity activity, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        this.activity = activity;
        this.enhance2x = enhance2x;
        this.enhanceFace = enhanceFace;
        this.enhanceColor = enhanceColor;
    }

    @Override
    public void onResponse(Object value) {
        // The response must be an UpscaleResult; any other type throws ClassCastException here.
        UpscaleResult result = (UpscaleResult) value;
        activity.uploadedAgain = false;
        activity.showEnhancedResult(result.image, enhance2x, enhanceFace, enhanceColor);
        activity.hideLoading();
    }
}
