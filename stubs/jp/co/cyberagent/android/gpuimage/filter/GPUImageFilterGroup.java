// Stand-in for GPUImage's GPUImageFilterGroup: applies its filters in order.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    /**
     * Copied once; the library's group also offers addFilter.
     */
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.filter(pixels, width, height);
        }
    }
}
