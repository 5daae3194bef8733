/*
 * Takes the result of saving a filtered image: an error only shows a toast, and a saved image's
 * Uri is handed to SaveActivity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.common.AppContext;
import app.util.ImageUtil;

public final class AIFiltersSaveCallback implements ImageUtil.UriResultCallback {
    public final AIFiltersActivity activity;

    public AIFiltersSaveCallback(AIFiltersActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Exception ex) {
        // A failed save is reported, and the user stays on the filtered image.
        AppContext.showToast(R.string.unable_to_save_image);
    }


    @Override
    public void onSuccess(Uri path) {
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("data", path);
        // SaveActivity is told which screen started it by this fixed name, just as
        // RemoveSaveCallback passes its own.
        intent.putExtra("calling_activity", "AIFiltersActivity");
        activity.startActivity(intent);
    }
}
