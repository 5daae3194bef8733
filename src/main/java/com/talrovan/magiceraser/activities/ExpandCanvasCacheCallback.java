/*
 * ImageUtil save callback for the expand screen's canvas image. On success it records the uri as
 * the activity's canvasUri and posts a TaggedRunnable of kind 6 carrying the source bitmap to
 * mainHandler. On failure it only shows a toast, so canvasUri keeps its earlier value and nothing
 * is posted.
 */
package com.talrovan.magiceraser.activities;

import app.common.AppContext;
import app.core.TaggedRunnable;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

/**
 * Saves the canvas image, stores its uri on the activity, then continues on mainHandler's thread.
 */
public final class ExpandCanvasCacheCallback implements ImageUtil.SaveCallback {

            public final ExpandImageLoadCallback callback;
            public final Handler mainHandler;
            public final Bitmap sourceBitmap;

            public ExpandCanvasCacheCallback(ExpandImageLoadCallback callback, Handler mainHandler, Bitmap sourceBitmap) {
                this.callback = callback;
                this.mainHandler = mainHandler;
                this.sourceBitmap = sourceBitmap;
            }

            @Override
            public void onSuccess(Uri uri) {
                // canvasUri is stored before posting, so the posted runnable finds it already set
                // when it runs.
                callback.expandActivity.canvasUri = uri;
                // Posted rather than run here, so the follow-up with sourceBitmap runs on the
                // handler's looper.
                mainHandler.post(new TaggedRunnable(6, this, sourceBitmap));
            }

            @Override
            public void onError(IOException e) {
                // The user is told and stays on the frame.
                AppContext.showToast(R.string.something_went_wrong);
            }
        }
