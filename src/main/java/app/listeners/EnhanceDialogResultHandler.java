/*
 * Answers the connection error dialog shown after a failed enhance request, holding all it needs
 * to repeat that request. Ordinal 0 shows loading and calls requestUpscale again with the same
 * bitmap, path and flags, 1 closes the activity, and any other choice does nothing.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.dialogs.ConnectionErrorDialog;

public final class EnhanceDialogResultHandler implements ConnectionErrorDialog.ResultCallback {
    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final String imagePath;
    public final boolean enhance2x;
    public final boolean enhanceFace;
    public final boolean enhanceColor;

    public EnhanceDialogResultHandler(Bitmap bitmap, EnhanceActivity activity, String imagePath, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
        this.enhance2x = enhance2x;
        this.enhanceFace = enhanceFace;
        this.enhanceColor = enhanceColor;
    }

    @Override
    public void onResult(ConnectionErrorDialog.Choice choice) {
        switch (choice.ordinal()) {
            case 0:
                // Loading is shown again because EnhanceErrorHandler hid it before opening the
                // dialog.
                activity.showLoading();
                activity.requestUpscale(bitmap, imagePath, enhance2x, enhanceFace, enhanceColor);
                break;

            case 1:
                activity.finish();
                break;
        }
    }
}
