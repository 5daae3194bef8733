/*
 * Fetches the style list on each load call and hands the parsed StyleItems to the callback, or
 * reports a failure. Network errors go to a MultiTypeListener built with kind 14, while parse
 * errors call onLoadFailed directly.
 */
package app.api;

import android.content.Context;

import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.compat.MultiTypeListener;
import app.models.StyleItem;

/** Loads the AI filter styles: a JSON array of {name, filter_id, preview}. */
public final class AIFilterStyleApi {
    public interface StylesCallback {
        void onStylesLoaded(ArrayList styles);

        void onLoadFailed();
    }

    public static void load(Context context, StylesCallback callback) {
        RequestManager.getInstance().add(new JsonRequest("https://cdn.example/ai_filters/styles_v1.json", response -> {
            ArrayList<StyleItem> styles = new ArrayList<>();
            try {
                // A response that is not a JSON array throws ClassCastException and counts as a
                // failed load.
                JSONArray array = (JSONArray) response;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject style = array.getJSONObject(i);
                    styles.add(new StyleItem(style.getString("name"), style.getString("filter_id"), style.getString("preview")));
                }
            } catch (JSONException | ClassCastException e) {
                callback.onLoadFailed();
                return;
            }
            callback.onStylesLoaded(styles);
        }, new MultiTypeListener(callback, 14)));
    }
}
