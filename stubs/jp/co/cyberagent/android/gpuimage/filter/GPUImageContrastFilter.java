// Stand-in for GPUImage's GPUImageContrastFilter: scales each channel's distance from mid-grey (0 to 4, 1 unchanged).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library also offers setContrast.
     */
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        for (int c = 0; c < 3; c++) {
            rgba[c] = (rgba[c] - 0.5f) * contrast + 0.5f;
        }
        return true;
    }
}
