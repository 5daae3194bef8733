// Stand-in for GPUImage's GPUImageWhiteBalanceFilter: warms or cools by the temperature in kelvin (5000 unchanged) and shifts green-magenta by the tint (-100 to 100).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private static final float[] WARM = {0.93f, 0.54f, 0f};
    /**
     * Both hold the shader's values, fixed at construction; the library also offers setTemperature
     * and setTint.
     */
    private final float temperature;
    private final float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature < 5000 ? 0.0004f * (temperature - 5000) : 0.00006f * (temperature - 5000);
        this.tint = tint / 100f;
    }

    @Override
    protected boolean transform(float[] rgba, float u, float v) {
        // Tint moves the colour's Q component in YIQ space.
        float y = 0.299f * rgba[0] + 0.587f * rgba[1] + 0.114f * rgba[2];
        float i = 0.596f * rgba[0] - 0.274f * rgba[1] - 0.322f * rgba[2];
        float q = 0.212f * rgba[0] - 0.523f * rgba[1] + 0.311f * rgba[2];
        q = Math.max(-0.5226f, Math.min(0.5226f, q + tint * 0.5226f * 0.1f));
        float[] rgb = {y + 0.956f * i + 0.621f * q, y - 0.272f * i - 0.647f * q, y - 1.105f * i + 1.702f * q};
        // Temperature mixes towards the colour overlaid with a warm tone.
        for (int c = 0; c < 3; c++) {
            float warmed = rgb[c] < 0.5f ? 2f * rgb[c] * WARM[c] : 1f - 2f * (1f - rgb[c]) * (1f - WARM[c]);
            rgba[c] = rgb[c] + (warmed - rgb[c]) * temperature;
        }
        return true;
    }
}
