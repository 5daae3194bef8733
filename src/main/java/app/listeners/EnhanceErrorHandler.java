package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.dialogs.ConnectionErrorDialog;

public final class EnhanceErrorHandler implements Response.ErrorListener {
    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final String imagePath;

    public EnhanceErrorHandler(Bitmap bitmap, EnhanceActivity activity, String imagePath, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.imagePath = imagePath;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // response.a is null-checked before its status is read. A 400 status uploads the bitmap
        // again with the same flags and shows no dialog, once until a result arrives.
        if (response.networkResponse != null && response.networkResponse.statusCode == 400 && !activity.uploadedAgain) {
            activity.uploadedAgain = true;
            activity.requestUpload(bitmap, flagOne, flagTwo, flagThree);
        } else {
            activity.hideLoading();
            // No dialog is shown while the activity is finishing, because its window may already
            // be going away.
            if (!activity.isFinishing()) {
                new ConnectionErrorDialog(activity, new EnhanceDialogResultHandler(bitmap, activity, imagePath, flagOne, flagTwo, flagThree)).show();
            }
        }
    }
}
