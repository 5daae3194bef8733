package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.models.UploadResult;

public final class EnhanceUploadCallback implements Response.Listener {

    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean autoSave;
    public final boolean preview;
    public final boolean useMask;

    public EnhanceUploadCallback(EnhanceActivity activity, Bitmap bitmap, boolean autoSave, boolean preview,
                       boolean useMask) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.autoSave = autoSave;
        this.preview = preview;
        this.useMask = useMask;
    }

    @Override
    public final void onResponse(Object returnVal) {

        // returnVal must be an UploadResult. Its image id is stored on the activity before
        // requestUpscale receives it, and the three flags pass through unchanged.
        UploadResult result = (UploadResult) returnVal;
        activity.requestUpscale(bitmap, activity.imagePath = result.imageId, autoSave, preview, useMask);
    }

}
