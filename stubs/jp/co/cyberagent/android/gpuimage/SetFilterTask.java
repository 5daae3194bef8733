// Stand-in for GPUImage's renderer task that sets the filter.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SetFilterTask implements Runnable {
    private final GPUImageRenderer renderer;
    private final GPUImageFilter filter;

    public SetFilterTask(GPUImageRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
