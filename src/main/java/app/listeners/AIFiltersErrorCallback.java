/*
 * Handles a failed Volley request in AIFiltersActivity. Loading stops and, unless the activity is
 * finishing, a ConnectionErrorDialog appears whose callback keeps the same bitmap. Retrying
 * restarts loading and uploads that bitmap again, choice 1 finishes the activity, and any other
 * choice does nothing.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.activities.AIFiltersActivity;

import app.dialogs.ConnectionErrorDialog;

public final class AIFiltersErrorCallback implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {

    public final AIFiltersActivity activity;
    public final Bitmap bitmap;

    public AIFiltersErrorCallback(AIFiltersActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onErrorResponse(VolleyError response) {
        activity.stopLoading();

        // A finishing activity gets no dialog, but loading has still been stopped above.
        if (!activity.isFinishing()) {
            new ConnectionErrorDialog(activity, new AIFiltersErrorCallback(activity, bitmap)).show();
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

            activity.uploadImage(bitmap);
        }
    }

}
