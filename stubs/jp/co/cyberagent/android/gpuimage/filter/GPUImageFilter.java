// Stand-in for GPUImage's GPUImageFilter: no GL here, so a filter changes ARGB pixels on the CPU; the base filter leaves them as they are.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Lacks the library's GL lifecycle: no init, destroy or onDraw, and no constructor taking shader
 * sources.
 */
public class GPUImageFilter {

    /** Filters ARGB pixels in place, one pixel at a time through transform. */
    public void filter(int[] pixels, int width, int height) {
        float[] rgba = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = pixels[i];
                rgba[0] = ((p >> 16) & 0xFF) / 255f;
                rgba[1] = ((p >> 8) & 0xFF) / 255f;
                rgba[2] = (p & 0xFF) / 255f;
                rgba[3] = (p >>> 24) / 255f;
                if (transform(rgba, (x + 0.5f) / width, (y + 0.5f) / height)) {
                    pixels[i] = channel(rgba[3]) << 24 | channel(rgba[0]) << 16 | channel(rgba[1]) << 8 | channel(rgba[2]);
                }
            }
        }
    }

    /**
     * Changes one colour (red, green, blue, alpha from 0 to 1) at the relative position (u, v) of
     * the image; returns whether it changed anything. Subclasses override this or filter.
     */
    protected boolean transform(float[] rgba, float u, float v) {
        return false;
    }

    protected static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private static int channel(float value) {
        return Math.round(clamp(value) * 255f);
    }
}
