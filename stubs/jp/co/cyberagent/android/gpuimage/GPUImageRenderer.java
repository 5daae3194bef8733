// Stand-in for GPUImage's GPUImageRenderer: holds the image and filter that a GPUImageView shows and runs the tasks queued for the next draw.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageRenderer {
    /** The background colour's red, green and blue, from 0 to 1. */
    public float backgroundRed;
    public float backgroundGreen;
    public float backgroundBlue;
    private final Queue<Runnable> runOnDraw = new ArrayDeque<>();
    Bitmap image;
    GPUImageFilter filter = new GPUImageFilter();
    /** The filtered image at the view's size, dropped when the image or filter changes. */
    Bitmap shown;

    /** Queues a task for the next render. */
    public void runOnDraw(Runnable task) {
        synchronized (runOnDraw) {
            runOnDraw.add(task);
        }
    }

    public void setImage(Bitmap bitmap) {
        // Applied at once, unlike the library's queued setImageBitmap.
        image = bitmap;
        shown = null;
    }

    public void setFilter(GPUImageFilter newFilter) {
        // Takes effect at once; the library's GPUImageRenderer.setFilter queues the change through
        // runOnDraw for the GL thread.
        filter = newFilter == null ? new GPUImageFilter() : newFilter;
        shown = null;
    }

    void runPending() {
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                task = runOnDraw.poll();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    /** The bitmap with the filter applied on the CPU. */
    static Bitmap apply(Bitmap bitmap, GPUImageFilter filter) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (filter != null) {
            filter.filter(pixels, w, h);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
