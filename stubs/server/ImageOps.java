// Stand-in for the image servers' pixel work, in plain Java for the server stand-in: image coding, the
// run-length masks in libmagiceraser's layout, resizing, sharpening, colour regions, filling from
// surroundings and the random sources of generated answers.
package server;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.SplittableRandom;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class ImageOps {
    private static final AtomicLong CALLS = new AtomicLong();

    /** An image as ARGB pixels, row-major. */
    public record Picture(int[] argb, int width, int height) {
    }

    /** Decodes a JPEG or PNG; undecodable bytes answer 400. */
    public static Picture decode(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new StandInServer.Status(400);
        }
        int w = image.getWidth(), h = image.getHeight();
        return new Picture(image.getRGB(0, 0, w, h, null, 0, w), w, h);
    }

    public static byte[] png(Picture picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(toImage(picture), "png", out);
        return out.toByteArray();
    }

    /** The picture scaled to w x h, bilinear. */
    public static Picture resize(Picture picture, int w, int h) {
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(toImage(picture), 0, 0, w, h, null);
        g.dispose();
        return new Picture(scaled.getRGB(0, 0, w, h, null, 0, w), w, h);
    }

    /** Sharpened: each channel is five times itself less its four neighbours (edges repeat). */
    public static Picture sharpen(Picture picture) {
        int w = picture.width(), h = picture.height();
        int[] in = picture.argb(), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = y * w + x;
                int[] around = {in[y * w + Math.max(0, x - 1)], in[y * w + Math.min(w - 1, x + 1)], in[Math.max(0, y - 1) * w + x], in[Math.min(h - 1, y + 1) * w + x]};
                out[p] = in[p] & 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int v = 5 * ((in[p] >> shift) & 0xFF);
                    for (int q : around) {
                        v -= (q >> shift) & 0xFF;
                    }
                    out[p] |= Math.max(0, Math.min(255, v)) << shift;
                }
            }
        }
        return new Picture(out, w, h);
    }

    /** A random source that follows from the parts and from a part new with each call, so no two answers are alike. */
    public static SplittableRandom fresh(Object... parts) {
        return new SplittableRandom(((long) Arrays.hashCode(parts) << 32) ^ CALLS.incrementAndGet());
    }

    /** A w x h mask as nw x nh: a pixel is set when any pixel of the area it covers is set. */
    public static boolean[] resize(boolean[] mask, int w, int h, int nw, int nh) {
        if (w == nw && h == nh) {
            return mask;
        }
        boolean[] out = new boolean[nw * nh];
        for (int y = 0; y < nh; y++) {
            int y0 = (int) ((long) y * h / nh), y1 = Math.max(y0 + 1, (int) (((long) y + 1) * h / nh));
            for (int x = 0; x < nw; x++) {
                int x0 = (int) ((long) x * w / nw), x1 = Math.max(x0 + 1, (int) (((long) x + 1) * w / nw));
                search:
                for (int sy = y0; sy < y1; sy++) {
                    for (int sx = x0; sx < x1; sx++) {
                        if (mask[sy * w + sx]) {
                            out[y * nw + x] = true;
                            break search;
                        }
                    }
                }
            }
        }
        return out;
    }

    /**
     * Run-length layout of libmagiceraser: alternating runs, clear first (possibly 0 long), row-major,
     * each a 4-byte big-endian length. Runs that do not add up to w * h answer 400.
     */
    public static boolean[] runLengthDecode(byte[] rle, int w, int h) {
        boolean[] mask = new boolean[w * h];
        ByteBuffer in = ByteBuffer.wrap(rle);
        long position = 0;
        boolean set = false;
        while (in.remaining() >= 4) {
            long run = in.getInt() & 0xFFFFFFFFL;
            if (position + run > mask.length) {
                throw new StandInServer.Status(400);
            }
            if (set) {
                Arrays.fill(mask, (int) position, (int) (position + run), true);
            }
            position += run;
            set = !set;
        }
        if (position != mask.length || in.hasRemaining()) {
            throw new StandInServer.Status(400);
        }
        return mask;
    }

    public static byte[] runLengthEncode(boolean[] mask) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int position = 0;
        boolean set = false;
        do {
            int start = position;
            while (position < mask.length && mask[position] == set) {
                position++;
            }
            out.writeBytes(ByteBuffer.allocate(4).putInt(position - start).array());
            set = !set;
        } while (position < mask.length);
        return out.toByteArray();
    }

    /** The connected region of colours like the one at (x, y); none when the point is outside. */
    public static boolean[] region(Picture picture, int x, int y) {
        int w = picture.width(), h = picture.height();
        boolean[] region = new boolean[w * h];
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return region;
        }
        int seed = picture.argb()[y * w + x];
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        queue[tail++] = y * w + x;
        region[y * w + x] = true;
        while (head < tail) {
            int p = queue[head++], px = p % w, py = p / w;
            for (int d = 0; d < 4; d++) {
                int nx = px + (d == 0 ? 1 : d == 1 ? -1 : 0), ny = py + (d == 2 ? 1 : d == 3 ? -1 : 0);
                int n = ny * w + nx;
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && !region[n] && distance(picture.argb()[n], seed) <= 60) {
                    region[n] = true;
                    queue[tail++] = n;
                }
            }
        }
        return region;
    }

    /**
     * The pixels with the masked ones filled from their unmasked surroundings: layer by layer from the
     * mask's edge inwards, each pixel the mean of its already known neighbours. With nothing unmasked
     * the fill is grey.
     */
    public static int[] fill(Picture picture, boolean[] mask) {
        int w = picture.width(), h = picture.height(), n = w * h;
        int[] out = picture.argb().clone();
        boolean[] known = new boolean[n];
        boolean[] queued = new boolean[n];
        int[] layer = new int[n];
        int size = 0;
        for (int i = 0; i < n; i++) {
            known[i] = !mask[i];
        }
        for (int i = 0; i < n; i++) {
            if (!known[i] && hasKnownNeighbour(known, i, w, h)) {
                layer[size++] = i;
                queued[i] = true;
            }
        }
        int[] colours = new int[n];
        int[] next = new int[n];
        while (size > 0) {
            for (int k = 0; k < size; k++) {
                colours[k] = meanOfKnownNeighbours(out, known, layer[k], w, h);
            }
            for (int k = 0; k < size; k++) {
                out[layer[k]] = colours[k];
                known[layer[k]] = true;
            }
            int nextSize = 0;
            for (int k = 0; k < size; k++) {
                int p = layer[k], px = p % w, py = p / w;
                for (int ny = Math.max(0, py - 1); ny <= Math.min(h - 1, py + 1); ny++) {
                    for (int nx = Math.max(0, px - 1); nx <= Math.min(w - 1, px + 1); nx++) {
                        int q = ny * w + nx;
                        if (!known[q] && !queued[q]) {
                            queued[q] = true;
                            next[nextSize++] = q;
                        }
                    }
                }
            }
            int[] done = layer;
            layer = next;
            next = done;
            size = nextSize;
        }
        for (int i = 0; i < n; i++) {
            if (!known[i]) {
                out[i] = 0xFF808080;
            }
        }
        return out;
    }

    /** Mixes the masked pixels towards colour by weight (0..1). */
    public static void tint(int[] argb, boolean[] mask, int colour, float weight) {
        for (int i = 0; i < argb.length; i++) {
            if (mask[i]) {
                int p = argb[i], mixed = 0xFF000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int a = (p >> shift) & 0xFF, b = (colour >> shift) & 0xFF;
                    mixed |= Math.round(a + (b - a) * weight) << shift;
                }
                argb[i] = mixed;
            }
        }
    }

    /** Sum of the red, green and blue differences. */
    public static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF))
                + Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF))
                + Math.abs((a & 0xFF) - (b & 0xFF));
    }

    private static boolean hasKnownNeighbour(boolean[] known, int p, int w, int h) {
        int px = p % w, py = p / w;
        for (int ny = Math.max(0, py - 1); ny <= Math.min(h - 1, py + 1); ny++) {
            for (int nx = Math.max(0, px - 1); nx <= Math.min(w - 1, px + 1); nx++) {
                if (known[ny * w + nx]) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int meanOfKnownNeighbours(int[] argb, boolean[] known, int p, int w, int h) {
        int px = p % w, py = p / w, count = 0;
        int[] sum = new int[4];
        for (int ny = Math.max(0, py - 1); ny <= Math.min(h - 1, py + 1); ny++) {
            for (int nx = Math.max(0, px - 1); nx <= Math.min(w - 1, px + 1); nx++) {
                int q = ny * w + nx;
                if (known[q]) {
                    count++;
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (argb[q] >>> (c * 8)) & 0xFF;
                    }
                }
            }
        }
        int mean = 0;
        for (int c = 0; c < 4; c++) {
            mean |= (sum[c] / count) << (c * 8);
        }
        return mean;
    }

    private static BufferedImage toImage(Picture picture) {
        BufferedImage image = new BufferedImage(picture.width(), picture.height(), BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, picture.width(), picture.height(), picture.argb(), 0, picture.width());
        return image;
    }
}
