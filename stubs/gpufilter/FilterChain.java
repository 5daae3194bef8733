// Stand-in for GPUImage's GPUImageFilterGroup (gpufilter.FilterChain): applies its filters in order.
package gpufilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterChain extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public FilterChain(List<GPUImageFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.filter(pixels, width, height);
        }
    }
}
