/*
 * Handles Volley responses for AIFiltersActivity, with index choosing the kind, and also the
 * choice made in a ConnectionErrorDialog. With index 0 the response is the filtered image: it
 * becomes the filter state's result bitmap and the shown image, loading stops and requestCount
 * goes up by one. Any other index treats the response as an upload result, stores its imageId as
 * imageUrl and applies the current filter. In the dialog, choice 0 restarts loading and reapplies
 * the current filter, and choice 1 finishes the activity.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.AIFiltersActivity;

import app.dialogs.ConnectionErrorDialog;
import app.models.ImageResult;
import app.models.UploadResult;

public final class AIFiltersCallback implements Response.Listener, ConnectionErrorDialog.ResultCallback {

    public final int index;

    public final AIFiltersActivity activity;

    public AIFiltersCallback(AIFiltersActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object returnVal) {

        switch (index) {
            case 0: {
                // The cast needs an ImageResult when index is 0; any other type throws
                // ClassCastException.
                Bitmap bitmap = ((ImageResult) returnVal).bitmap;
                activity.filterState.resultBitmap = bitmap;
                activity.currentImage.setImageBitmap(bitmap);
                activity.stopLoading();
                activity.requestCount++;
                activity.uploadedAgain = false;
                // The row's spinner goes once its result is there.
                activity.filterAdapter.notifyDataSetChanged();
                break;
            }
            default:
                activity.imageUrl = ((UploadResult) returnVal).imageId;
                // Without the filter list yet, its loader applies the filter once it arrives.
                if (activity.filterState != null) {
                    activity.applyAiFilter(activity.filterState.id);
                }
                break;
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        int ordinal = choice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.startLoading();

            activity.applyAiFilter(activity.filterState.id);
        }
    }

}
