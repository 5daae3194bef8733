package com.talrovan.magiceraser.activities;

import android.util.Log;

import app.util.FontManager;
import o3.s_2;

/**
 * Hears a failed load of the editor's sticker catalogue (MultiTypeListener kind 17); d_2 kind 10
 * then offers the retry on this$0.
 */
public final class EditActivity$RequestHandler implements FontManager.ErrorCallback {
    public final EditActivity this$0;

    public EditActivity$RequestHandler(EditActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onError(Exception e) {
        Log.e("StickerHelper", "onError: ", e);
        this$0.runOnUiThread(new androidx.activity.d_2(this, 10));
    }

    public void handleError(s_2 error) {
        onError(error);
    }
}
