// Stand-in for GPUImage's GPUImageHighlightShadowFilter: lifts shadows (0 to 1, 0 unchanged) and lowers highlights (0 to 1, 1 unchanged) by luminance.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library also offers setShadows and setHighlights.
     */
    private final float shadows;
    private final float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        float lum = 0.3f * rgba[0] + 0.59f * rgba[1] + 0.11f * rgba[2];
        if (lum <= 0f) {
            return false;
        }
        float shadow = clamp((float) (Math.pow(lum, 1.0 / (shadows + 1)) - 0.76 * Math.pow(lum, 2.0 / (shadows + 1))) - lum);
        float highlight = Math.max(-1f, Math.min(0f, (float) (1 - (Math.pow(1 - lum, 1.0 / (2 - highlights))
                - 0.8 * Math.pow(1 - lum, 2.0 / (2 - highlights)))) - lum));
        float scale = (lum + shadow + highlight) / lum;
        for (int c = 0; c < 3; c++) {
            rgba[c] *= scale;
        }
        return true;
    }
}
