package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.util.ImageUtil;

public final class RemoveSaveCallback implements ImageUtil.UriResultCallback {
    public final RemoveActivity activity;

    public RemoveSaveCallback(RemoveActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Exception exception) {
        // Save failures are rethrown as IllegalArgumentException with the cause kept.
        throw new IllegalArgumentException("Unable to save image", exception);
    }

    @Override
    public void onSuccess(Uri result) {
        // The result controls are hidden before SaveActivity starts.
        activity.resultControls.setVisibility(View.GONE);
        Intent intent = new Intent(activity, SaveActivity.class);
        // SaveActivity receives the saved Uri under "data" and the caller's name under
        // "calling_activity".
        intent.putExtra("data", result);
        intent.putExtra("calling_activity", "RemoveActivity");
        activity.startActivity(intent);
    }

}
