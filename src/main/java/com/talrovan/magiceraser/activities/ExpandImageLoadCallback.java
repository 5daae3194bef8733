/*
 * Decode callback for ExpandActivity. A failure reports to FirebaseAnalytics, shows a toast and
 * closes the activity. A success posts the bitmap setup to mainView as a TaggedRunnable of kind 4.
 * It then attaches the reset, next and seek-bar listeners, each given this callback so they can
 * reach expandActivity through it.
 */
package com.talrovan.magiceraser.activities;

import app.util.ImageUtil;

import android.graphics.Bitmap;

import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.core.TaggedRunnable;
import app.listeners.DialogAndExpandClickListener;
import app.listeners.ClickDispatcher;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ExpandImageLoadCallback implements ImageUtil.BitmapCallback {

        public final ExpandActivity expandActivity;

        public ExpandImageLoadCallback(ExpandActivity expandActivity) {
            this.expandActivity = expandActivity;
        }

        /**
         * Decode failure: logged, reported to the user, and the screen closes.
         */
        @Override
        public void onFailed() {
            FirebaseAnalytics.getInstance(expandActivity).a(null, "expand_img_error");
            // show message to user in case of image has issue
            AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
            expandActivity.finish();
        }

        @Override
        public void onSuccess(Bitmap sourceBitmap) {
            // Setup with the bitmap is posted to mainView, so it runs later on the UI thread, not
            // inside this callback. Listeners are attached only after a successful decode.
            expandActivity.mainView.post(new TaggedRunnable(4, this, sourceBitmap));
            // Each shared listener class receives this callback and a kind number. The reset
            // view's dialog listener gets 0, the next view's dispatcher gets 2, and the seek bar's
            // progress listener gets 9.
            expandActivity.resetView.setOnClickListener(new DialogAndExpandClickListener(this, 0));
            expandActivity.nextView.setOnClickListener(new ClickDispatcher(this, 2));
            expandActivity.seekBar.setOnProgressChangeListener(new MultiTypeListener(this, 9));
        }
    }
