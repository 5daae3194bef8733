// Stand-in for GPUImage's GPUImageSaturationFilter: mixes each colour with its luminance (0 grey, 1 unchanged, 2 doubled).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library also offers setSaturation.
     */
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        float luminance = 0.2125f * rgba[0] + 0.7154f * rgba[1] + 0.0721f * rgba[2];
        for (int c = 0; c < 3; c++) {
            rgba[c] = luminance + (rgba[c] - luminance) * saturation;
        }
        return true;
    }
}
