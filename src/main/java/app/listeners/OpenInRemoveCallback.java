/*
 * Moves from the generation result to the remove screen once ImageUtil reports the outcome of
 * saving the image, using the result activity as the Intent context.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import app.common.AppContext;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;

import java.io.IOException;

/**
 * Called when AIGenerateResultActivity finishes saving its image: on success the saved file is
 * opened in RemoveActivity, on failure only a toast appears.
 */
public final class OpenInRemoveCallback implements ImageUtil.SaveCallback {
    public final AIGenerateResultActivity activity;

    public OpenInRemoveCallback(AIGenerateResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the saved file's Uri as "data" and the caller's name as "calling_activity". The result
     * activity is not finished, so it stays below on the back stack.
     */
    @Override
    public void onSuccess(Uri uri) {
        Intent i = new Intent(activity, RemoveActivity.class);
        i.putExtra("data", uri);
        i.putExtra("calling_activity", "AIGenerateResultActivity");
        activity.startActivity(i);
    }

    /**
     * The exception is not shown; only the generic message appears.
     */
    @Override
    public void onError(IOException exception) {
        AppContext.showToast(R.string.something_went_wrong);
    }
}
