/*
 * Parses a JSON catalogue that arrives as a Volley response into either fonts or sticker
 * collections; mode 1 picks collections, and every other value picks fonts. The font path builds
 * FontItems, each with a File in the app cache dir of manager's context. It then answers the
 * FontManager.Callback with onLoaded, or with onFailed if any entry fails, and then nothing is
 * delivered. The sticker path never fails outright: whatever was read goes into a TaggedRunnable
 * of kind 3, which runs at once on the thread that delivered the response.
 */
package callbacks;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.TaggedRunnable;
import app.util.FontManager;
import model.EditLayer;
import model.FontItem;

/**
 * Reads a catalogue answer. Mode 0 reads {"fonts": [{"name", "url"}]} for a FontManager.Callback,
 * each font's file being its cache place; mode 1 reads {"collections": [{"name", "stickers": [{"name",
 * "url"}]}]} into the editor's sticker collections, in their order (TaggedRunnable kind 3).
 */
public final class MetadataRequestListener implements Response.Listener<Object> {
    public final int mode;
    public final FontManager manager;
    /**
     * Typed Object because mode 1 passes it to TaggedRunnable untouched, while the font branch
     * casts it to FontManager.Callback.
     */
    public final Object callback;

    public MetadataRequestListener(int mode, FontManager manager, Object callback) {
        this.mode = mode;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        switch (mode) {
            case 1: {
                // A malformed catalogue gives the collections read so far.
                Map<String, List<EditLayer>> collections = new LinkedHashMap<>();
                try {
                    JSONArray list = ((JSONObject) response).getJSONArray("collections");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject collection = list.getJSONObject(i);
                        JSONArray items = collection.getJSONArray("stickers");
                        List<EditLayer> stickers = new ArrayList<>();
                        for (int j = 0; j < items.length(); j++) {
                            EditLayer sticker = new EditLayer(items.getJSONObject(j).getString("url"), null);
                            sticker.name = items.getJSONObject(j).getString("name");
                            stickers.add(sticker);
                        }
                        // The put comes after the inner loop, so a collection whose stickers fail
                        // partway is dropped whole, while the collections before it stay.
                        collections.put(collection.getString("name"), stickers);
                    }
                } catch (JSONException | ClassCastException e) {
                    // Keeps what was read.
                }
                new TaggedRunnable(3, callback, collections).run();
                return;
            }
            default: {
                // The cast comes before the try, so a callback of another type is not turned into
                // onFailed.
                FontManager.Callback fontCallback = (FontManager.Callback) callback;
                ArrayList<FontItem> fonts = new ArrayList<>();
                try {
                    JSONArray list = ((JSONObject) response).getJSONArray("fonts");
                    for (int i = 0; i < list.length(); i++) {
                        String url = list.getJSONObject(i).getString("url");
                        FontItem font = new FontItem(list.getJSONObject(i).getString("name"), new URL(url));
                        // The cache name is the text after the last '/', e.g.
                        // ".../fonts/Serif.ttf" gives "Serif.ttf". Two URLs ending in the same
                        // name map to one file.
                        font.file = new File(manager.context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
                        fonts.add(font);
                    }
                } catch (JSONException | MalformedURLException | ClassCastException e) {
                    // Unlike the sticker branch, fonts parsed before the failure are discarded.
                    fontCallback.onFailed();
                    return;
                }
                fontCallback.onLoaded(fonts);
            }
        }
    }
}
