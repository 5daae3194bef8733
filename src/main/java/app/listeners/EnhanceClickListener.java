/*
 * Handles two enhance screen buttons and reaches the activity through the EnhanceImageLoadCallback
 * it was built with. Action 0 saves the upscaled image and hands the result to
 * EnhanceEditLaunchCallback; any other code runs startEnhance again with the activity's current
 * options.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.EnhanceImageLoadCallback;
import com.talrovan.magiceraser.activities.EnhanceEditLaunchCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.ImageUtil;

public final class EnhanceClickListener implements View.OnClickListener {
    public final int action;
    public final EnhanceImageLoadCallback parent;

    public EnhanceClickListener(EnhanceImageLoadCallback parent, int action) {
        this.action = action;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        EnhanceActivity activity;
        switch (action) {
            case 0:
                FirebaseAnalytics.getInstance(parent.enhanceActivity).a(null, "enhance_quality_next_click");
                Bitmap image = parent.enhanceActivity.canvas.getUpscaledImage();
                // Saving runs asynchronously, and the result is handled by an
                // EnhanceEditLaunchCallback bound to parent.
                ImageUtil.saveAsync(image, new EnhanceEditLaunchCallback(parent));
                return;

            default:
                activity = parent.enhanceActivity;
                // The face flag goes in inverted (!faceEnabled), while high resolution and color
                // go in as stored, so this run uses the face option opposite to the stored one.
                EnhanceActivity.startEnhance(activity, activity.highResEnabled, !activity.faceEnabled, activity.colorEnabled);
                return;
        }
    }
}
