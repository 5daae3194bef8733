/*
 * Waits for the editing canvas to be laid out with a nonzero height, then sets a blank background
 * of the given size and starts loading the photo and the mask at the same time. The photo is
 * decoded through an async callback, at a size chosen from the subscription status. The mask is
 * read by a MaskLoadTask on a one-shot worker thread that posts back to the main looper. Each path
 * stores its bitmap on the activity, and the pair is passed on only once both are set.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import app.api.BillingManager;
import app.util.ImageUtil;
import app.util.MaskBitmaps;

import com.talrovan.magiceraser.activities.BGEditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BgEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BGEditActivity activity;
    public final int width, height;
    public final Uri imageUri;
    public final Uri maskUri;

    public BgEditLayoutListener(BGEditActivity activity, int width, int height, Uri imageUri, Uri maskUri) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.imageUri = imageUri;
        this.maskUri = maskUri;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout callbacks can fire before measurement and can fire repeatedly. Returning
        // until the height is positive, and then removing the listener, makes the setup below run
        // exactly once.
        if (this.activity.canvas.getMeasuredHeight() > 0) {
            this.activity.canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Bitmap maskBitmap = MaskBitmaps.createEmptyBackground(this.width, this.height);
            this.activity.canvas.setEmptyBackgroundImage(maskBitmap);

            // Subscribers get the image decoded at a larger size
            int resId;
            String subscription = BillingManager.getInstance().subscriptionStatus.getValue();
            boolean isPro = !"no_subscription".equals(subscription) && !"unknown_subscription".equals(subscription);

            if (isPro) {
                resId = 3840;
            } else {
                resId = 1920;
            }
            ImageUtil.decodeSampledAsync(this.imageUri, resId, new ImageUtil.BitmapCallback() {
                @Override
                public final void onSuccess(Bitmap bitmap) {
                    BgEditLayoutListener.this.activity.originalBitmap = bitmap;
                    BgEditLayoutListener.this.activity.canvas.setOriginalBitmap(bitmap);
                    // The mask may still be loading on the worker thread; if it is not set yet,
                    // this hand-off is skipped here.
                    if (BgEditLayoutListener.this.activity.originalBitmap != null && BgEditLayoutListener.this.activity.maskBitmap != null) {
                        BGEditActivity.onBitmapsReady(BgEditLayoutListener.this.activity, BgEditLayoutListener.this.activity.originalBitmap, BgEditLayoutListener.this.activity.maskBitmap);
                    }
                }

                @Override
                public final void onFailed() {
                    FirebaseAnalytics.getInstance(BgEditLayoutListener.this.activity)
                            .a(null, "edit_bg_load_image_error");
                    BgEditLayoutListener.this.activity.runOnUiThread(new androidx.activity.ActionRunnable(BgEditLayoutListener.this, 8));
                }
            });

            // Creates one worker per call. shutdown still lets the queued task finish, and the
            // thread ends once it has, since nothing else is submitted.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new MaskLoadTask(this, maskUri, width, height, handler, 0));
            executor.shutdown();
        }
    }
}
