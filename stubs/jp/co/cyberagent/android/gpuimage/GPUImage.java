// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage: an image, a filter and a renderer; getBitmapWithFilterApplied() renders the filtered image on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public final GPUImageRenderer renderer = new GPUImageRenderer();
    /** The filter. */
    public GPUImageFilter filter = new GPUImageFilter();
    /** The current image. */
    public Bitmap currentBitmap;
    /** The view that shows this image, if any. */
    View view;

    public GPUImage(Context context) {
    }

    /** Runs the queued renderer tasks and redraws the view. */
    public void requestRender() {
        // Runs queued tasks now on this thread; the library runs them on its GL thread at the next
        // frame.
        renderer.runPending();
        if (view != null) {
            view.invalidate();
        }
    }

    /** The current image with the filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        return GPUImageRenderer.apply(currentBitmap, filter);
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }
}
