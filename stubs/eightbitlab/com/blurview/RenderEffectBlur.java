// Stand-in for BlurView's RenderEffectBlur: no GPU effect here, so it blurs on the CPU with three box-blur passes, close to a Gaussian.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public class RenderEffectBlur implements BlurAlgorithm {

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        // The radius is rounded to whole pixels, so 2.4 blurs like 2, while the RenderEffect blur
        // the library uses takes a fractional radius.
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours within r along rows or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w;
        int length = rows ? w : h;
        int step = rows ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * w : line;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[start + Math.max(0, Math.min(length - 1, i)) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window);
                int leaving = in[start + Math.max(0, i - r) * step];
                int entering = in[start + Math.min(length - 1, i + r + 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                green += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                blue += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }
}
