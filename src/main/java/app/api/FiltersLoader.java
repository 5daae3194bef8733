/*
 * Fetches the filter catalogue on each load call and reports either the whole parsed list or a
 * failure through the callback. Network errors and bad JSON both call onFailure, so the caller
 * cannot tell them apart.
 */
package app.api;

import android.content.Context;

import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.models.FilterItem;

/** Loads the AI filters catalogue: a JSON array of {id, name, thumb, premium}. */
public final class FiltersLoader {
    public interface Callback {
        void onLoaded(ArrayList data);

        void onFailure();
    }

    public static void load(Context context, Callback callback) {
        RequestManager.getInstance().add(new JsonRequest("https://cdn.example/ai_filters/filters_v1.json", response -> {
            ArrayList<FilterItem> filters = new ArrayList<>();
            try {
                JSONArray array = (JSONArray) response;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject filter = array.getJSONObject(i);
                    filters.add(new FilterItem(filter.getString("id"), filter.getString("name"),
                            filter.getString("thumb"), filter.getBoolean("premium")));
                }
            } catch (JSONException | ClassCastException e) {
                callback.onFailure();
                return;
            }
            callback.onLoaded(filters);
        }, error -> callback.onFailure()));
    }
}
