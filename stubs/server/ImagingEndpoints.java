// Stand-in for the imaging servers' endpoints (upload, segment, inpaint, saliency, upscale, expand,
// replace) in the wire formats of the request classes in app/api; images live in memory by 16-byte id.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.ImageOps.Picture;
import server.StandInServer.Call;
import server.StandInServer.Status;

final class ImagingEndpoints {
    /** An uploaded image and the original size its upload named; masks travel at that size. */
    record Stored(Picture picture, int width, int height) {
    }

    private static final Map<UUID, Stored> IMAGES = new ConcurrentHashMap<>();

    static void register() {
        StandInServer.register("/upload_v6", ImagingEndpoints::upload);
        StandInServer.register("/segment_v6", ImagingEndpoints::segment);
        StandInServer.register("/inpaint_v6", ImagingEndpoints::inpaint);
        StandInServer.register("/inpaint_pro_v6", ImagingEndpoints::inpaint);
        StandInServer.register("/segment_saliency_v6", ImagingEndpoints::saliency);
        StandInServer.register("/upscale_x2_v6", call -> upscale(call, 2));
        StandInServer.register("/upscale_x4_v6", call -> upscale(call, 4));
        StandInServer.register("/upscale_v6", ImagingEndpoints::resizeTo);
        StandInServer.register("/expand_v1", call -> fillMasked(call, "expand"));
        StandInServer.register("/replace_v1", call -> fillMasked(call, call.query("prompt")));
    }

    /** [u16 height][u16 width][image] -> the stored image's 16-byte id. */
    private static byte[] upload(Call call) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(call.body);
        int height = in.getShort() & 0xFFFF, width = in.getShort() & 0xFFFF;
        Picture picture = ImageOps.decode(rest(in));
        if (width == 0 || height == 0) {
            throw new Status(400);
        }
        return idBytes(store(new Stored(picture, width, height)));
    }

    /** [16-byte id][u16 x][u16 y] -> the run-length mask, at the image's size, of the similar colours around the point. */
    private static byte[] segment(Call call) {
        ByteBuffer in = ByteBuffer.wrap(call.body);
        Stored image = lookup(in);
        int x = in.getShort() & 0xFFFF, y = in.getShort() & 0xFFFF;
        Picture p = image.picture;
        boolean[] region = ImageOps.region(p, x * p.width() / image.width, y * p.height() / image.height);
        return ImageOps.runLengthEncode(ImageOps.resize(region, p.width(), p.height(), image.width, image.height));
    }

    /** [16-byte id][run-length mask at the image's size] -> [new 16-byte id][PNG with the masked pixels filled]. */
    private static byte[] inpaint(Call call) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(call.body);
        Stored image = lookup(in);
        Picture p = image.picture;
        boolean[] mask = ImageOps.resize(ImageOps.runLengthDecode(rest(in), image.width, image.height),
                image.width, image.height, p.width(), p.height());
        Picture filled = new Picture(ImageOps.fill(p, mask), p.width(), p.height());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(idBytes(store(new Stored(filled, image.width, image.height))));
        out.writeBytes(ImageOps.png(filled));
        return out.toByteArray();
    }

    /** [u16 height][u16 width][image] -> PNG at that size, white where a pixel differs from the mean border colour. */
    private static byte[] saliency(Call call) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(call.body);
        int height = in.getShort() & 0xFFFF, width = in.getShort() & 0xFFFF;
        Picture p = ImageOps.decode(rest(in));
        int w = p.width(), h = p.height();
        long[] sum = new long[3];
        int count = 0;
        for (int i = 0; i < w * h; i++) {
            if (i < w || i >= w * (h - 1) || i % w == 0 || i % w == w - 1) {
                count++;
                for (int c = 0; c < 3; c++) {
                    sum[c] += (p.argb()[i] >> (c * 8)) & 0xFF;
                }
            }
        }
        int border = 0;
        for (int c = 0; c < 3; c++) {
            border |= (int) (sum[c] / count) << (c * 8);
        }
        boolean[] foreground = new boolean[w * h];
        for (int i = 0; i < w * h; i++) {
            foreground[i] = ImageOps.distance(p.argb()[i], border) > 96;
        }
        boolean[] mask = ImageOps.resize(foreground, w, h, width, height);
        int[] argb = new int[mask.length];
        for (int i = 0; i < mask.length; i++) {
            argb[i] = mask[i] ? 0xFFFFFFFF : 0xFF000000;
        }
        return ImageOps.png(new Picture(argb, width, height));
    }

    /**
     * [16-byte id] with ?enhance_face=&enhance_color= -> PNG of the image at factor times its original
     * size; colour raises its saturation and contrast, face sharpens it.
     */
    private static byte[] upscale(Call call, int factor) throws IOException {
        Stored image = lookup(ByteBuffer.wrap(call.body));
        Picture out = ImageOps.resize(image.picture, image.width * factor, image.height * factor);
        if ("true".equals(call.query("enhance_color"))) {
            out = AiEndpoints.apply(AiEndpoints.contrast(1.2f, AiEndpoints.saturation(1.3f)), out);
        }
        return ImageOps.png("true".equals(call.query("enhance_face")) ? ImageOps.sharpen(out) : out);
    }

    /** [image] with ?target_width=&target_height= -> PNG of the image at that size. */
    private static byte[] resizeTo(Call call) throws IOException {
        return ImageOps.png(ImageOps.resize(ImageOps.decode(call.body),
                Integer.parseInt(call.query("target_width")), Integer.parseInt(call.query("target_height"))));
    }

    /**
     * [u32 length][image][u32 length][run-length mask at the image's size], ?num_images=n ->
     * n x [u32 length][PNG]: the masked area filled from its surroundings, then mixed towards a colour
     * that the seed (the prompt), the image's index and the call give.
     */
    private static byte[] fillMasked(Call call, String seed) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(call.body);
        Picture p = ImageOps.decode(frame(in));
        boolean[] mask = ImageOps.runLengthDecode(frame(in), p.width(), p.height());
        int count = Integer.parseInt(call.query("num_images"));
        if (count < 1 || count > 8) {
            throw new Status(400);
        }
        int[] filled = ImageOps.fill(p, mask);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            int[] argb = filled.clone();
            ImageOps.tint(argb, mask, ImageOps.fresh(seed, i).nextInt(), "expand".equals(seed) ? 0.3f : 0.6f);
            byte[] png = ImageOps.png(new Picture(argb, p.width(), p.height()));
            out.writeBytes(ByteBuffer.allocate(4).putInt(png.length).array());
            out.writeBytes(png);
        }
        return out.toByteArray();
    }

    /** The image of the 16-byte id that comes next; an unknown id answers 400. */
    static Stored lookup(ByteBuffer in) {
        long high = in.getLong(), low = in.getLong();
        Stored image = IMAGES.get(new UUID(high, low));
        if (image == null) {
            throw new Status(400);
        }
        return image;
    }

    private static UUID store(Stored image) {
        UUID id = UUID.randomUUID();
        IMAGES.put(id, image);
        return id;
    }

    private static byte[] idBytes(UUID id) {
        return ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
    }

    private static byte[] frame(ByteBuffer in) {
        int length = in.getInt();
        if (length < 0 || length > in.remaining()) {
            throw new Status(400);
        }
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    private static byte[] rest(ByteBuffer in) {
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        return bytes;
    }
}
