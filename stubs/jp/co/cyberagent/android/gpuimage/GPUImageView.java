// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageView: draws its GPUImage's image with the filter applied on the CPU, scaled into the view over the renderer's background colour.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A plain View here; the library's GPUImageView is a FrameLayout holding a GL surface that does
 * the drawing.
 */
public class GPUImageView extends View {
    /** The image, filter and renderer shown here. */
    public final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_INSIDE;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        gpuImage.view = this;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        gpuImage.renderer.shown = null;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.currentBitmap = bitmap;
        gpuImage.renderer.runOnDraw(new SetImageTask(gpuImage.renderer, bitmap));
        gpuImage.requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, filter));
        gpuImage.requestRender();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GPUImageRenderer renderer = gpuImage.renderer;
        // Queued tasks run on the UI thread during onDraw; the library runs them in its GL
        // renderer's onDrawFrame.
        renderer.runPending();
        canvas.drawColor(Color.rgb(renderer.backgroundRed, renderer.backgroundGreen, renderer.backgroundBlue));
        Bitmap image = renderer.image;
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = scaleType == GPUImage.ScaleType.CENTER_CROP
                ? Math.max(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight())
                : Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        // The filter runs on a copy at the size shown, once per image, filter or size change.
        if (renderer.shown == null || renderer.shown.getWidth() != w || renderer.shown.getHeight() != h) {
            renderer.shown = GPUImageRenderer.apply(Bitmap.createScaledBitmap(image, w, h, true), renderer.filter);
        }
        canvas.drawBitmap(renderer.shown, (getWidth() - w) / 2f, (getHeight() - h) / 2f, paint);
    }
}
