/*
 * Receives ImageUtil bitmap load results for ExpandResultsActivity and moves successful results
 * onto the thread of the Handler it was given.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;

import app.core.TaggedRunnable;
import app.util.ImageUtil;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;

public final class CanvasImageCallback implements ImageUtil.BitmapResultCallback {
    public final ExpandResultsActivity activity;
    public final Handler handler;

    public CanvasImageCallback(ExpandResultsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * A load failure is reported as an unreadable image and the screen closes.
     */
    @Override
    public final void onError(Exception e) {
        activity.closeOnLoadError();
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // Posting means the bitmap is handled on the handler's looper, whichever thread the load
        // finished on. The 7 and this callback travel with the bitmap into TaggedRunnable, whose
        // code decides what runs.
        this.handler.post(new TaggedRunnable(7, this, bitmap));
    }
}
