/*
 * Reads a raw mask file from a content URI on a background thread and turns its bytes into an
 * ALPHA_8 bitmap of the given size. The kind field picks one of two targets: kind 0 fills the mask
 * of the background editor reached through a BgEditLayoutListener, and any other kind fills the
 * mask of the expand results screen. On success a follow-up runnable is posted through the
 * handler; on failure the target activity runs its error path on the UI thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.common.AppContext;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MaskLoadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Handler handler;

    public MaskLoadTask(Object target, Uri uri, int width, int height, Handler handler, int kind) {
        this.kind = kind;
        this.target = target;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BgEditLayoutListener bgEditLayoutListener = (BgEditLayoutListener) this.target;
                try (InputStream stream = AppContext.get().getContentResolver().openInputStream(uri)) {
                    // The buffer is sized from available(), and a single read must fill it; any
                    // shorter read counts as a failed load.
                    int available = stream.available();
                    byte[] bytes = new byte[available];
                    int read = stream.read(bytes);
                    if (read != available) {
                        throw new IOException("Could not read the entire file.");
                    }
                    // The mask is stored as raw 8-bit alpha pixels
                    bgEditLayoutListener.activity.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    // ALPHA_8 holds one byte per pixel, so a 200×100 mask needs 20,000 bytes; a
                    // shorter buffer makes the copy throw into the catch below.
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    bgEditLayoutListener.activity.maskBitmap.copyPixelsFromBuffer(buffer);
                    // The bitmap is set on the worker thread before the runnable is posted, so the
                    // main thread sees it when that runnable runs.
                    handler.post(new androidx.activity.DeferredUiAction(bgEditLayoutListener, 7));
                    return;
                } catch (Exception e) {
                    FirebaseAnalytics.getInstance(bgEditLayoutListener.activity).a(null, "edit_bg_load_mask_error");
                    bgEditLayoutListener.activity.runOnUiThread(new androidx.activity.ActionRunnable(bgEditLayoutListener, 8));
                    return;
                }
            }
            default: {
                ExpandResultsActivity expandResultsActivity = (ExpandResultsActivity) this.target;
                try (InputStream stream = AppContext.get().getContentResolver().openInputStream(uri)) {
                    int available = stream.available();
                    byte[] bytes = new byte[available];
                    int read = stream.read(bytes);
                    if (read != available) {
                        throw new IOException("Could not read the entire file.");
                    }
                    expandResultsActivity.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    ByteBuffer buffer = ByteBuffer.wrap(bytes);
                    expandResultsActivity.maskBitmap.copyPixelsFromBuffer(buffer);
                    handler.post(new androidx.activity.ActionRunnable(expandResultsActivity, 11));
                    return;
                } catch (Exception e) {
                    // Any exception, including a short read or a buffer too small for the bitmap,
                    // is reported as an unreadable image and the screen closes.
                    expandResultsActivity.runOnUiThread(expandResultsActivity::closeOnLoadError);
                }
            }
        }
    }
}
