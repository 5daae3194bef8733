/*
 * Second step of the enhance flow. When the upload request answers, it hands the same bitmap, the
 * server's image id and the three enhance choices to the activity's requestUpscale.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.models.UploadResult;

/**
 * A raw Response.Listener, so the response arrives as an Object and is cast in onResponse.
 */
public final class EnhanceUploadCallback implements Response.Listener {

    public final EnhanceActivity activity;
    /**
     * The image that was uploaded; it is passed on unchanged.
     */
    public final Bitmap bitmap;
    public final boolean enhance2x;
    public final boolean enhanceFace;
    public final boolean enhanceColor;

    public EnhanceUploadCallback(EnhanceActivity activity, Bitmap bitmap, boolean enhance2x, boolean enhanceFace,
                       boolean enhanceColor) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.enhance2x = enhance2x;
        this.enhanceFace = enhanceFace;
        this.enhanceColor = enhanceColor;
    }

    @Override
    public final void onResponse(Object returnVal) {

        // returnVal must be an UploadResult. Its image id is stored on the activity before
        // requestUpscale receives it, and the three flags pass through unchanged.
        UploadResult result = (UploadResult) returnVal;
        activity.requestUpscale(bitmap, activity.imagePath = result.imageId, enhance2x, enhanceFace, enhanceColor);
    }

}
