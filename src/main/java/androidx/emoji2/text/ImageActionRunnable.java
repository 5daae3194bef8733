/*
 * Runs one of four image jobs on whatever thread executes it, picked by kind, with target, first
 * and second cast to that job's types. Jobs 2, 3 and 4 do their reading, decoding or writing right
 * here and then post the outcome to a Handler, so results reach the callback on the handler's
 * thread. Job 1 only starts the next screen.
 */
package androidx.emoji2.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Size;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;

import java.io.IOException;
import java.io.InputStream;

import app.core.TaggedRunnable;
import app.listeners.DeferredAction;
import app.listeners.DeferredTask;
import app.util.ImageUtil;

/**
 * The app's background image actions, chosen by kind: kind 1 opens the background editor with a
 * written cutout, kind 2 reads a picked image's size for the gallery's HD gate, kind 3 decodes an
 * image to open, kind 4 saves an image to the cache for the next screen.
 */
public final class ImageActionRunnable implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ImageActionRunnable(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A kind outside 1 to 4 matches no case, so the runnable does nothing.
        switch (kind) {
            case 1: {
                // The cutout is written: the background editor opens with the image and its mask.
                BGCutoutActivity activity = (BGCutoutActivity) target;
                Bitmap image = activity.cutoutCanvas.getImageBitmap();
                Intent intent = new Intent(activity, BGEditActivity.class);
                intent.putExtra("canvas_image", (Uri) first);
                intent.putExtra("mask_image", (Uri) second);
                // The editor gets the canvas bitmap's size as it is at this moment, together with
                // the two image URIs.
                intent.putExtra("canvas_width", image.getWidth());
                intent.putExtra("canvas_height", image.getHeight());
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // Decodes an image to open, at most 2048 pixels a side, and reports on the handler.
                Uri uri = (Uri) target;
                Handler handler = (Handler) first;
                ImageUtil.BitmapResultCallback callback = (ImageUtil.BitmapResultCallback) second;
                try {
                    // Any Exception, not only an I/O one, lands in the catch, so a failed decode
                    // posts onError and never the TaggedRunnable.
                    handler.post(new TaggedRunnable(9, callback, ImageUtil.decodeSampled(uri, 2048)));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(e));
                }
                return;
            }
            case 4: {
                // Saves the image to the cache for the next screen and reports on the handler.
                Bitmap bitmap = (Bitmap) target;
                Handler handler = (Handler) first;
                ImageUtil.SaveCallback callback = (ImageUtil.SaveCallback) second;
                try {
                    // PNG keeps the pixels and alpha exactly; only an IOException becomes onError,
                    // and other exceptions leave this method with no callback posted.
                    Uri uri = ImageUtil.saveToCache(bitmap, Bitmap.CompressFormat.PNG);
                    handler.post(() -> callback.onSuccess(uri));
                } catch (IOException e) {
                    handler.post(() -> callback.onError(e));
                }
                return;
            }
            case 2: {
                // Decodes only the bounds, then lets DeferredTask decide on the main thread; a file
                // with no readable size shows the unsupported-image toast and the gallery stays.
                GalleryActivity activity = (GalleryActivity) target;
                Uri uri = (Uri) first;
                Handler handler = (Handler) second;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the header without allocating pixels; when the stream
                // cannot be decoded, BitmapFactory leaves the sizes at -1, which the positive
                // check below also rejects.
                options.inJustDecodeBounds = true;
                try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException e) {
                    // A URI that cannot be opened, including a missing file (FileNotFoundException
                    // is an IOException), takes the same no-size path.
                    options.outWidth = 0;
                    options.outHeight = 0;
                }
                // Example: a 4000 by 3000 photo posts DeferredTask with Size(4000, 3000); a width
                // of 0 or -1 posts DeferredAction(0).
                handler.post(options.outWidth > 0 && options.outHeight > 0
                        ? new DeferredTask(activity, new Size(options.outWidth, options.outHeight), uri, 0)
                        : new DeferredAction(0));
                return;
            }
        }
    }
}
