// Stand-in for GPUImage's GPUImageVignetteFilter: darkens towards the colour from start to end distance off the centre.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    /**
     * Fixed at construction; the library has setters for centre, colour, start and end.
     */
    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color.clone();
        this.start = start;
        this.end = end;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        float d = (float) Math.hypot(u - center.x, v - center.y);
        float t = clamp((d - start) / (end - start));
        float percent = t * t * (3 - 2 * t);
        for (int c = 0; c < 3; c++) {
            rgba[c] += (color[c] - rgba[c]) * percent;
        }
        return true;
    }
}
