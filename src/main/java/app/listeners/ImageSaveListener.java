/*
 * Receives the result of the editor's asynchronous image save: a failure shows a toast, a success
 * opens the save screen with the saved URI, and both paths hide the loading layout and show the
 * image view again.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.common.AppContext;
import app.util.ImageUtil;

public final class ImageSaveListener implements ImageUtil.UriResultCallback {
    public final EditActivity activity;

    public ImageSaveListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        // A failed save is reported, and the editor is usable again.
        AppContext.showToast(R.string.unable_to_save_image);
        activity.loadingLayout.setVisibility(android.view.View.GONE);
        activity.imageView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public final void onSuccess(Uri uri) {
        // The "calling_activity" extra the editor was started with is forwarded unchanged, and may
        // be null.
        String callingActivity = activity.getIntent().getStringExtra("calling_activity");

        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("data", uri);
        intent.putExtra("calling_activity", callingActivity);

        activity.startActivity(intent);
        // The editor is usable again when the user comes back from the saved image.
        activity.loadingLayout.setVisibility(android.view.View.GONE);
        activity.imageView.setVisibility(android.view.View.VISIBLE);
    }
}
