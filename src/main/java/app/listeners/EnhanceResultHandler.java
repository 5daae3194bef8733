package app.listeners;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.models.UpscaleResult;

/**
 * Success callback for an upscale request; the three flags are passed unchanged to showEnhancedResult.
 */
public final class EnhanceResultHandler implements Response.Listener {
    public final EnhanceActivity activity;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    public EnhanceResultHandler(EnhanceActivity activity, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.activity = activity;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    @Override
    public void onResponse(Object value) {
        // The value must be an UpscaleResult, or the cast throws ClassCastException.
        UpscaleResult result = (UpscaleResult) value;
        activity.uploadedAgain = false;
        activity.showEnhancedResult(result.image, flagOne, flagTwo, flagThree);
        activity.hideLoading();
    }
}
