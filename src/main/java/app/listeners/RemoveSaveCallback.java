/*
 * Takes the result of saving the remove screen's image: an error shows a toast, and a saved Uri
 * hides the result controls and opens SaveActivity with the Uri and the caller name
 * RemoveActivity.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.common.AppContext;
import app.util.ImageUtil;

public final class RemoveSaveCallback implements ImageUtil.UriResultCallback {
    public final RemoveActivity activity;

    public RemoveSaveCallback(RemoveActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Exception exception) {
        // A failed save is reported, and the user stays on the result.
        AppContext.showToast(R.string.unable_to_save_image);
    }

    @Override
    public void onSuccess(Uri result) {
        // The result controls are hidden before SaveActivity starts, so they stay hidden if this
        // activity is shown again.
        activity.resultControls.setVisibility(View.GONE);
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("data", result);
        intent.putExtra("calling_activity", "RemoveActivity");
        activity.startActivity(intent);
    }

}
