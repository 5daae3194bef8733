package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.util.ImageUtil;
import com.talrovan.magiceraser.activities.EditActivity;

/**
 * Builds the image to save: the source bitmap, with the overlay items drawn over it when there are
 * any.
 */
public final class SnapshotRunnable implements Runnable {
    public final EditActivity activity;
    public final Bitmap bitmap;
    public final float scale;

    public SnapshotRunnable(EditActivity editActivity, Bitmap bitmap2, float f) {
        this.activity = editActivity;
        this.bitmap = bitmap2;
        this.scale = f;
    }

    @Override
    public final void run() {
        Bitmap result;
        EditActivity editActivity = this.activity;
        Bitmap bitmap2 = this.bitmap;
        float f = this.scale;
        // With no overlay items, the source bitmap is saved unchanged.
        if (!editActivity.layers.isEmpty()) {
            View view = editActivity.canvas;
            int width = view.getWidth();
            int height = view.getHeight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            // The overlay is rendered at scale f; a 1000×800 container at 0.5 gives 500×400.
            Bitmap createBitmap = Bitmap.createBitmap((int) (((float) width) * f), (int) (((float) height) * f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.scale(f, f);
            // A transparent background lets only the overlay items cover the image.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.draw(canvas);
            // Draw the overlay centered on top of the source image
            Bitmap createBitmap2 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), bitmap2.getConfig());
            Canvas canvas2 = new Canvas(createBitmap2);
            canvas2.drawBitmap(bitmap2, 0.0f, 0.0f, (Paint) null);
            // Integer offsets center the overlay; an image 1200 wide with a 500-wide overlay gives
            // left 350.
            canvas2.drawBitmap(createBitmap, (float) ((bitmap2.getWidth() - createBitmap.getWidth()) / 2), (float) ((bitmap2.getHeight() - createBitmap.getHeight()) / 2), (Paint) null);
            result = createBitmap2;
        } else {
            result = bitmap2;
        }
        ImageUtil.saveToGalleryAsync(result, new ImageSaveListener(editActivity));
    }
}
