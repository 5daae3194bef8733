/*
 * Turns any failure into one path, whether a VolleyError through handleError or another exception
 * through onError. The error is logged under StickerHelper, then the follow-up work is posted to
 * the UI thread.
 */
package com.talrovan.magiceraser.activities;

import android.util.Log;

import com.android.volley.VolleyError;

import app.util.FontManager;

/**
 * Hears a failed load of the editor's sticker catalogue (MultiTypeListener kind 17); ActionRunnable
 * kind 10 then offers the retry on the activity.
 */
public final class StickerMetadataErrorHandler implements FontManager.ErrorCallback {
    public final EditActivity activity;

    public StickerMetadataErrorHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        Log.e("StickerHelper", "onError: ", e);
        // runOnUiThread runs the work on the UI thread, whatever thread reported the failure.
        activity.runOnUiThread(new androidx.activity.ActionRunnable(this, 10));
    }

    public void handleError(VolleyError error) {
        onError(error);
    }
}
