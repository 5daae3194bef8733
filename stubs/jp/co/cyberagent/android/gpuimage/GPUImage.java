// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage: an image (g), a filter (f) and a renderer (b); a() renders the filtered image on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public final GPUImageRenderer b = new GPUImageRenderer();
    /** The filter. */
    public GPUImageFilter f = new GPUImageFilter();
    /** The current image. */
    public Bitmap g;
    /** The view that shows this image, if any. */
    View view;

    public GPUImage(Context context) {
    }

    /** requestRender: runs the queued renderer tasks and redraws the view. */
    public void b() {
        b.runPending();
        if (view != null) {
            view.invalidate();
        }
    }

    /** getBitmapWithFilterApplied: the current image with the filter applied. */
    public Bitmap a() {
        return GPUImageRenderer.apply(g, f);
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }
}
