/*
 * Builds the image to save from the editor and passes it to ImageUtil.saveToGalleryAsync with an
 * ImageSaveListener. With no layers the source bitmap is saved unchanged. Otherwise the canvas
 * view is drawn at the given scale and placed centered over a copy of the source image.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.util.ImageUtil;
import com.talrovan.magiceraser.activities.EditActivity;

public final class SnapshotRunnable implements Runnable {
    public final EditActivity activity;
    public final Bitmap bitmap;
    public final float scale;

    public SnapshotRunnable(EditActivity activity, Bitmap bitmap, float scale) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.scale = scale;
    }

    @Override
    public final void run() {
        Bitmap result;
        if (!activity.layers.isEmpty()) {
            View view = activity.canvas;
            int width = view.getWidth();
            int height = view.getHeight();
            // Measuring and laying out with EXACTLY specs at the view's current size makes draw
            // use exactly those bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            // The overlay is rendered at the given scale; a 1000×800 container at 0.5 gives 500×400.
            Bitmap overlay = Bitmap.createBitmap((int) (((float) width) * scale), (int) (((float) height) * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.scale(scale, scale);
            // Clearing the background leaves only the layer content in the overlay, so the source
            // image shows through; the view keeps the transparent background afterwards.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.draw(canvas);
            // Draw the overlay centered on top of the source image
            Bitmap composite = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas compositeCanvas = new Canvas(composite);
            compositeCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            // Offsets use integer division: a 1201-pixel-wide image with a 500-pixel overlay gives
            // 701 / 2 = 350, and an overlay larger than the image gets a negative offset.
            compositeCanvas.drawBitmap(overlay, (float) ((bitmap.getWidth() - overlay.getWidth()) / 2), (float) ((bitmap.getHeight() - overlay.getHeight()) / 2), null);
            result = composite;
        } else {
            result = bitmap;
        }
        ImageUtil.saveToGalleryAsync(result, new ImageSaveListener(activity));
    }
}
