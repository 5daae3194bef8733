// Stand-in for the AI filter and AI generate servers: the filter and style catalogues (plain data
// below), their thumbnails and previews, AI filters on uploaded images and image generation, each
// answer computed from the request.
package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.SplittableRandom;

import server.ImageOps.Picture;
import server.StandInServer.Call;
import server.StandInServer.Status;

final class AiEndpoints {
    /** A filter: its id, name, whether it is Pro only, and its colour matrix (rows r, g, b: r, g, b, offset). */
    private record Filter(String id, String name, boolean premium, float[] matrix) {
    }

    /** A style of the AI filter style screen: a name for one of the free filters (the style path has no premium check). */
    private record Style(String id, String name, String filterId) {
    }

    private static final Filter[] FILTERS = {
            new Filter("mono", "Mono", false, gray(1, 0)),
            new Filter("sepia", "Sepia", false, new float[]{.393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0}),
            new Filter("warm", "Warm", false, new float[]{1.1f, 0, 0, 12, 0, 1, 0, 4, 0, 0, .85f, -12}),
            new Filter("cool", "Cool", false, new float[]{.85f, 0, 0, -12, 0, 1, 0, 0, 0, 0, 1.15f, 18}),
            new Filter("fade", "Fade", false, new float[]{.8f, 0, 0, 40, 0, .8f, 0, 40, 0, 0, .8f, 40}),
            new Filter("vivid", "Vivid", true, saturation(1.7f)),
            new Filter("noir", "Noir", true, gray(1.5f, -64)),
            new Filter("invert", "Invert", true, new float[]{-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}),
    };

    private static final Style[] STYLES = {
            new Style("vintage", "Vintage", "sepia"),
            new Style("sunny", "Sunny day", "warm"),
            new Style("ocean", "Ocean breeze", "cool"),
            new Style("film_noir", "Film noir", "mono"),
            new Style("pop", "Pop colour", "fade"),
    };

    static void register() {
        StandInServer.register("/ai_filters/filters_v1.json", call -> filtersJson());
        StandInServer.register("/ai_filters/styles_v1.json", call -> stylesJson());
        StandInServer.register("/ai_filters/thumb/", call -> ImageOps.png(apply(filter(name(call)).matrix, scene(96, 96))));
        StandInServer.register("/ai_filters/preview/", call -> ImageOps.png(apply(filter(style(name(call)).filterId).matrix, scene(480, 480))));
        StandInServer.register("/ai_filter_v1", AiEndpoints::aiFilter);
        StandInServer.register("/generate_v1", AiEndpoints::generate);
    }

    private static byte[] filtersJson() {
        StringBuilder json = new StringBuilder("[");
        for (Filter f : FILTERS) {
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"id\":\"%s\",\"name\":\"%s\",\"premium\":%b,\"thumb\":\"https://cdn.example/ai_filters/thumb/%s.png\"}",
                    f.id, f.name, f.premium, f.id));
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] stylesJson() {
        StringBuilder json = new StringBuilder("[");
        for (Style s : STYLES) {
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"name\":\"%s\",\"filter_id\":\"%s\",\"preview\":\"https://cdn.example/ai_filters/preview/%s.png\"}",
                    s.name, s.filterId, s.id));
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    /** [16-byte id] with ?filter_id= -> PNG of the uploaded image with that filter; an unknown id or filter answers 400. */
    private static byte[] aiFilter(Call call) throws IOException {
        Picture image = ImagingEndpoints.lookup(ByteBuffer.wrap(call.body)).picture();
        return ImageOps.png(apply(filter(call.query("filter_id")).matrix, image));
    }

    /**
     * [UTF-8 prompt] with ?resolution=W x H&style=&version=&options= -> PNG of that size: a gradient
     * with shapes whose colours and places follow from the prompt, every choice and the call.
     */
    private static byte[] generate(Call call) throws IOException {
        String prompt = new String(call.body, StandardCharsets.UTF_8).trim();
        String[] size = String.valueOf(call.query("resolution")).split("\\D+");
        if (prompt.isEmpty() || size.length != 2) {
            throw new Status(400);
        }
        int w = Math.min(2048, Integer.parseInt(size[0])), h = Math.min(2048, Integer.parseInt(size[1]));
        SplittableRandom random = ImageOps.fresh(prompt, call.query("style"), call.query("version"), call.query("options"));
        int top = random.nextInt(), bottom = random.nextInt();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            int colour = mix(top, bottom, (float) y / h);
            for (int x = 0; x < w; x++) {
                argb[y * w + x] = colour;
            }
        }
        for (int n = 4 + random.nextInt(6); n > 0; n--) {
            int colour = 0xFF000000 | random.nextInt(), cx = random.nextInt(w), cy = random.nextInt(h);
            int r = (Math.min(w, h) / 12) + random.nextInt(Math.min(w, h) / 4);
            boolean round = random.nextBoolean();
            for (int y = Math.max(0, cy - r); y < Math.min(h, cy + r); y++) {
                for (int x = Math.max(0, cx - r); x < Math.min(w, cx + r); x++) {
                    if (!round || (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                        argb[y * w + x] = colour;
                    }
                }
            }
        }
        return ImageOps.png(new Picture(argb, w, h));
    }

    /** A plain landscape to show a filter on: sky, sun and ground. */
    private static Picture scene(int w, int h) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean sun = (x - w * 0.7) * (x - w * 0.7) + (y - h * 0.3) * (y - h * 0.3) < (w * 0.12) * (w * 0.12);
                argb[y * w + x] = sun ? 0xFFFFD23C : y < h * 0.62 ? mix(0xFF3A7BD5, 0xFFBFE3FF, (float) y / (h * 0.62f))
                        : mix(0xFF4CAF50, 0xFF2E6B30, (y - h * 0.62f) / (h * 0.38f));
            }
        }
        return new Picture(argb, w, h);
    }

    /** The picture through the colour matrix (rows r, g, b: r, g, b, offset). */
    static Picture apply(float[] m, Picture picture) {
        int[] out = new int[picture.argb().length];
        for (int i = 0; i < out.length; i++) {
            int p = picture.argb()[i], r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            out[i] = (p & 0xFF000000) | channel(m, 0, r, g, b) << 16 | channel(m, 4, r, g, b) << 8 | channel(m, 8, r, g, b);
        }
        return new Picture(out, picture.width(), picture.height());
    }

    private static int channel(float[] m, int row, int r, int g, int b) {
        return Math.max(0, Math.min(255, Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3])));
    }

    private static float[] gray(float gain, float offset) {
        float r = .299f * gain, g = .587f * gain, b = .114f * gain;
        return new float[]{r, g, b, offset, r, g, b, offset, r, g, b, offset};
    }

    static float[] saturation(float s) {
        float r = .299f * (1 - s), g = .587f * (1 - s), b = .114f * (1 - s);
        return new float[]{r + s, g, b, 0, r, g + s, b, 0, r, g, b + s, 0};
    }

    /** The colour matrix m followed by a contrast of c around mid-grey. */
    static float[] contrast(float c, float[] m) {
        for (int i = 0; i < m.length; i++) {
            m[i] = c * m[i] + (i % 4 == 3 ? 128 * (1 - c) : 0);
        }
        return m;
    }

    private static int mix(int a, int b, float t) {
        int out = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int ca = (a >> shift) & 0xFF, cb = (b >> shift) & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** The last path segment without its extension. */
    private static String name(Call call) {
        String last = call.path.substring(call.path.lastIndexOf('/') + 1);
        return last.endsWith(".png") ? last.substring(0, last.length() - 4) : last;
    }

    private static Filter filter(String id) {
        for (Filter f : FILTERS) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        throw new Status(400);
    }

    private static Style style(String id) {
        for (Style s : STYLES) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        throw new Status(404);
    }
}
