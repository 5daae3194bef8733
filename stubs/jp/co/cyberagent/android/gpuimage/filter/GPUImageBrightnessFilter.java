// Stand-in for GPUImage's GPUImageBrightnessFilter: adds the brightness (-1 to 1, 0 unchanged) to each channel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library also offers setBrightness.
     */
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        for (int c = 0; c < 3; c++) {
            rgba[c] += brightness;
        }
        return true;
    }
}
