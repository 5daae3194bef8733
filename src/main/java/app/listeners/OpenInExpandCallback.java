/*
 * Moves from the generation result to the expand screen once ImageUtil reports the outcome of
 * saving the image. The result activity serves both as the Intent context and as the activity that
 * starts the next screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import app.common.AppContext;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;

import java.io.IOException;

/**
 * Called when AIGenerateResultActivity finishes saving its image: on success the saved file is
 * reopened in ExpandActivity, on failure only a toast appears.
 */
public final class OpenInExpandCallback implements ImageUtil.SaveCallback {

    public final AIGenerateResultActivity activity;

    public OpenInExpandCallback(AIGenerateResultActivity activity) {
        this.activity = activity;
    }

    /**
     * The result activity is not finished, so Back from the expand screen returns to it.
     */
    @Override
    public void onSuccess(Uri uri) {
        Intent i = new Intent(activity, ExpandActivity.class);
        // The receiving screen reads the image from "data" and learns its caller from
        // "calling_activity".
        i.putExtra("data", uri);
        i.putExtra("calling_activity", "AIGenerateResultActivity");
        activity.startActivity(i);
    }

    /**
     * The exception is neither logged nor shown; the user sees only the generic message.
     */
    @Override
    public void onError(IOException exception) {
        // No navigation happens on failure; the user stays on the result screen.
        AppContext.showToast(R.string.something_went_wrong);
    }
}
