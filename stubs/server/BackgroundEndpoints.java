// Stand-in for the background catalogue host: the list of image backgrounds (JSON) and each
// background image, a placeholder gradient computed from its two colours.
package server;

import java.nio.charset.StandardCharsets;

import server.ImageOps.Picture;
import server.StandInServer.Status;

final class BackgroundEndpoints {
    /** Name, top colour and bottom colour of each background. */
    private static final String[][] BACKGROUNDS = {
            {"sunset", "FF7043", "5E35B1"},
            {"ocean", "4FC3F7", "0D47A1"},
            {"forest", "AED581", "1B5E20"},
            {"studio", "F5F5F5", "9E9E9E"},
    };

    static void register() {
        StandInServer.register("/backgrounds_v1", call -> list());
        StandInServer.register("/backgrounds/", call -> image(call.path.substring("/backgrounds/".length())));
    }

    private static byte[] list() {
        StringBuilder json = new StringBuilder("[");
        for (String[] background : BACKGROUNDS) {
            json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(background[0])
                    .append("\",\"url\":\"https://cdn.example/backgrounds/").append(background[0]).append(".png\"}");
        }
        return json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A 480 x 640 vertical gradient; an unknown name answers 404. */
    private static byte[] image(String file) throws Exception {
        for (String[] background : BACKGROUNDS) {
            if (file.equals(background[0] + ".png")) {
                int top = Integer.parseInt(background[1], 16), bottom = Integer.parseInt(background[2], 16);
                int w = 480, h = 640;
                int[] argb = new int[w * h];
                for (int y = 0; y < h; y++) {
                    int color = 0xFF000000;
                    for (int shift = 0; shift <= 16; shift += 8) {
                        int a = (top >> shift) & 0xFF, b = (bottom >> shift) & 0xFF;
                        color |= (a + (b - a) * y / (h - 1)) << shift;
                    }
                    java.util.Arrays.fill(argb, y * w, (y + 1) * w, color);
                }
                return ImageOps.png(new Picture(argb, w, h));
            }
        }
        throw new Status(404);
    }
}
