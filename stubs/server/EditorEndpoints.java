// Stand-in for the photo editor's catalogue hosts: the font catalogue with its font file, and the
// sticker catalogue (cdn.example/stickers/metadata.json) with plain placeholder SVG stickers.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import server.StandInServer.Call;
import server.StandInServer.Status;

final class EditorEndpoints {
    /** Collection, then sticker name and its one shape in a 100 x 100 box. */
    private static final String[][] STICKERS = {
            {"Shapes", "circle", "<circle cx='50' cy='50' r='45' fill='#E53935'/>",
                    "square", "<rect x='8' y='8' width='84' height='84' fill='#1E88E5'/>",
                    "triangle", "<polygon points='50,5 95,92 5,92' fill='#43A047'/>"},
            {"Signs", "star", "<polygon points='50,4 61,38 97,38 68,60 79,95 50,74 21,95 32,60 3,38 39,38' fill='#FDD835'/>",
                    "diamond", "<polygon points='50,3 97,50 50,97 3,50' fill='#8E24AA'/>"},
    };

    static void register() {
        StandInServer.register("/fonts/metadata.json", call -> json(
                "{\"fonts\":[{\"name\":\"DejaVu Sans\",\"url\":\"https://cdn.example/fonts/DejaVuSans.ttf\"}]}"));
        StandInServer.register("/fonts/DejaVuSans.ttf", EditorEndpoints::font);
        StandInServer.register("/stickers/metadata.json", call -> json(stickerCatalogue()));
        StandInServer.register("/stickers/", EditorEndpoints::sticker);
    }

    private static String stickerCatalogue() {
        StringBuilder out = new StringBuilder("{\"collections\":[");
        for (int c = 0; c < STICKERS.length; c++) {
            String collection = STICKERS[c][0];
            out.append(c > 0 ? "," : "").append("{\"name\":\"").append(collection).append("\",\"stickers\":[");
            for (int i = 1; i < STICKERS[c].length; i += 2) {
                out.append(i > 1 ? "," : "").append("{\"name\":\"").append(STICKERS[c][i])
                        .append("\",\"url\":\"https://cdn.example/stickers/").append(collection.toLowerCase())
                        .append('/').append(STICKERS[c][i]).append(".svg\"}");
            }
            out.append("]}");
        }
        return out.append("]}").toString();
    }

    /** /stickers/{collection}/{name}.svg -> the sticker's shape as an SVG document. */
    private static byte[] sticker(Call call) {
        for (String[] collection : STICKERS) {
            for (int i = 1; i < collection.length; i += 2) {
                if (call.path.equals("/stickers/" + collection[0].toLowerCase() + "/" + collection[i] + ".svg")) {
                    return ("<svg xmlns='http://www.w3.org/2000/svg' width='100' height='100' viewBox='0 0 100 100'>"
                            + collection[i + 1] + "</svg>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        throw new Status(404);
    }

    /** The one font of the catalogue: a copy of DejaVu Sans beside this class. */
    private static byte[] font(Call call) throws IOException {
        try (InputStream in = EditorEndpoints.class.getResourceAsStream("data/DejaVuSans.ttf")) {
            return in.readAllBytes();
        }
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
