/*
 * Handles a failed enhance request from Volley. Any failure other than the single 400 retry hides
 * loading and offers a retry through a connection error dialog wired to
 * EnhanceDialogResultHandler.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.dialogs.ConnectionErrorDialog;

public final class EnhanceErrorHandler implements Response.ErrorListener {
    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean enhance2x;
    public final boolean enhanceFace;
    public final boolean enhanceColor;
    /**
     * requestUpload below does not take imagePath; it is kept only so a retry from the dialog can
     * call requestUpscale with it.
     */
    public final String imagePath;

    public EnhanceErrorHandler(Bitmap bitmap, EnhanceActivity activity, String imagePath, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.enhance2x = enhance2x;
        this.enhanceFace = enhanceFace;
        this.enhanceColor = enhanceColor;
        this.imagePath = imagePath;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // response.a is null-checked before its status is read. A 400 status uploads the bitmap
        // again with the same flags and shows no dialog, once until a result arrives.
        if (response.networkResponse != null && response.networkResponse.statusCode == 400 && !activity.uploadedAgain) {
            activity.uploadedAgain = true;
            activity.requestUpload(bitmap, enhance2x, enhanceFace, enhanceColor);
        } else {
            activity.hideLoading();
            // The dialog is skipped when the activity is finishing; loading is hidden in both
            // cases.
            if (!activity.isFinishing()) {
                new ConnectionErrorDialog(activity, new EnhanceDialogResultHandler(bitmap, activity, imagePath, enhance2x, enhanceFace, enhanceColor)).show();
            }
        }
    }
}
