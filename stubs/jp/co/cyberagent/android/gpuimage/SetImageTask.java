// Stand-in for GPUImage's renderer task that sets the image.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class SetImageTask implements Runnable {
    private final GPUImageRenderer renderer;
    private final Bitmap bitmap;

    public SetImageTask(GPUImageRenderer renderer, Bitmap bitmap) {
        this.renderer = renderer;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        renderer.setImage(bitmap);
    }
}
