// Stand-in for GPUImage's GPUImageColorMatrixFilter: multiplies each colour by a 4x4 matrix (laid out as GLSL's mat4) and mixes the result with the original by the intensity.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    /**
     * Both fixed at construction; the library offers setIntensity and setColorMatrix to change
     * them.
     */
    private final float intensity;
    private final float[] matrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.matrix = colorMatrix.clone();
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        float r = rgba[0];
        float g = rgba[1];
        float b = rgba[2];
        float a = rgba[3];
        for (int j = 0; j < 4; j++) {
            float out = r * matrix[j * 4] + g * matrix[j * 4 + 1] + b * matrix[j * 4 + 2] + a * matrix[j * 4 + 3];
            float in = j == 0 ? r : j == 1 ? g : j == 2 ? b : a;
            rgba[j] = in + (out - in) * intensity;
        }
        return true;
    }
}
