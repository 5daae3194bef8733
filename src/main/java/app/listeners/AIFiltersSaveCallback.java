package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.util.ImageUtil;

public final class AIFiltersSaveCallback implements ImageUtil.UriResultCallback {
    public final AIFiltersActivity activity;

    public AIFiltersSaveCallback(AIFiltersActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(Exception ex) {
        // Save failures are rethrown as IllegalArgumentException with the cause kept.
        throw new IllegalArgumentException("Unable to save image", ex);
    }


    @Override
    public void onSuccess(Uri path) {
        Intent intent = new Intent(activity, SaveActivity.class);
        // SaveActivity receives the saved Uri under "data" and the caller's name under
        // "calling_activity".
        intent.putExtra("data", path);
        intent.putExtra("calling_activity", "AIFiltersActivity");
        activity.startActivity(intent);
    }
}
