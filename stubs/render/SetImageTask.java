// Stand-in for GPUImage's renderer task that sets the image (render.SetImageTask).
package render;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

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
