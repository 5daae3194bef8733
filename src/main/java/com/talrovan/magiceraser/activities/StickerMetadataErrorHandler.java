package com.talrovan.magiceraser.activities;

import android.util.Log;

import app.util.FontManager;
import o3.s_2;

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
        activity.runOnUiThread(new androidx.activity.ActionRunnable(this, 10));
    }

    public void handleError(s_2 error) {
        onError(error);
    }
}
