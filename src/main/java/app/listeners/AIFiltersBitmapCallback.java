/*
 * Takes the outcome of decoding the image for the AI filters screen: a failure shows a toast and
 * closes the activity, and a success shows the bitmap in both image views before starting its
 * upload.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFiltersActivity;

import app.common.AppContext;
import app.util.ImageUtil;

public final class AIFiltersBitmapCallback implements ImageUtil.BitmapCallback {
    public final AIFiltersActivity activity;

    public AIFiltersBitmapCallback(AIFiltersActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailed() {
        AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
        activity.finish();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        activity.bitmap = bitmap;
        activity.originImage.setImageBitmap(bitmap);
        activity.currentImage.setImageBitmap(bitmap);
        // The upload reads activity.bitmap, which is assigned first in this method, so the
        // assignment must stay above this call.
        activity.uploadImage(activity.bitmap);
    }
}
