/*
 * Handles the result of decoding the image for EnhanceActivity. On success it hands the bitmap to
 * the canvas and lines the before and after labels up with the top of the drawn image. It then
 * sends the first enhance request with the activity's current option flags, and only after that
 * wires the next button and the option views. On failure it tells the user and closes the
 * activity, so nothing is wired.
 */
package com.talrovan.magiceraser.activities;

import app.util.ImageUtil;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppContext;
import app.listeners.EnhanceClickListener;
import app.listeners.ToggleClickListener;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.EnhanceCanvas;

/**
 * Receives the decoded original image, places the before/after labels and starts the first upload.
 */
public final class EnhanceImageLoadCallback implements ImageUtil.BitmapCallback {

        public final EnhanceActivity enhanceActivity;

        public EnhanceImageLoadCallback(EnhanceActivity enhanceActivity) {
            this.enhanceActivity = enhanceActivity;
        }

        /**
         * Reached when the image can't be used. The user is told it is corrupted or unsupported,
         * and the screen closes.
         */
        @Override
        public void onFailed() {
            // show message to user in case of image has issue
            AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
            enhanceActivity.finish();
        }

        @Override
        public void onSuccess(Bitmap orgBitmap) {
            // The bitmap is set first, and requestLayout plus invalidate make the canvas measure
            // and redraw with it. The label position below reads canvas.centerX, centerY, scale
            // and zoom right after this call, so it uses whatever values those fields hold at that
            // moment.
            enhanceActivity.canvas.setOrgImage(orgBitmap);
            enhanceActivity.canvas.requestLayout();
            enhanceActivity.canvas.invalidate();

            // screen position of the original image's top-left corner
            EnhanceCanvas canvas = enhanceActivity.canvas;
            // Maps image point (0,0) to the screen: the view center plus the point's offset from
            // the image center times scale × zoom. With height 1001, centerY 400, scale 0.5 and
            // zoom 1, y is 500 − 200 = 300.
            float[] imageOrigin = new float[] {0, 0};
            float dx = imageOrigin[0] - canvas.centerX;
            float dy = imageOrigin[1] - canvas.centerY;
            float scale = canvas.scale;
            float zoom = canvas.zoom;
            float[] screenOrigin = new float[] {(canvas.getWidth() - 1) / 2.0f + dx * scale * zoom,
                    (canvas.getHeight() - 1) / 2.0f + dy * scale * zoom};
            // margin_small in pixels serves twice: as the labels' side and bottom margins, and as
            // their gap below the image's top edge.
            int padding = enhanceActivity.getResources().getDimensionPixelSize(R.dimen.margin_small);

            ConstraintLayout.LayoutParams before = (ConstraintLayout.LayoutParams) enhanceActivity.beforeView.getLayoutParams();
            // Only y is used. Both labels sit one padding below the image's top edge.
            before.setMargins(padding, Math.round(screenOrigin[1]) + padding, padding, padding);
            enhanceActivity.beforeView.setLayoutParams(before);

            ConstraintLayout.LayoutParams after = (ConstraintLayout.LayoutParams) enhanceActivity.afterView.getLayoutParams();
            // The after label gets the same margins as the before label, so the two sit on one
            // row.
            after.setMargins(padding, Math.round(screenOrigin[1]) + padding, padding, padding);
            enhanceActivity.afterView.setLayoutParams(after);

            // The first request sends the bitmap as decoded, together with the activity's current
            // highResEnabled, faceEnabled and colorEnabled values.
            enhanceActivity.requestUpload(orgBitmap, enhanceActivity.highResEnabled, enhanceActivity.faceEnabled, enhanceActivity.colorEnabled);

            // Listeners are attached only now, so option taps before decoding finishes do nothing.
            enhanceActivity.nextButton.setOnClickListener(new EnhanceClickListener(this, 0));

            // Each shared listener class takes an index next to this callback.
            // EnhanceClickListener gets 0 for the next button and 1 for the face view.
            // ToggleClickListener gets 0 for the high-res view and 1 for the color view.
            enhanceActivity.highResView.setOnClickListener(new ToggleClickListener(this, 0));

            enhanceActivity.faceView.setOnClickListener(new EnhanceClickListener(this, 1));

            enhanceActivity.colorView.setOnClickListener(new ToggleClickListener(this, 1));
        }
    }
