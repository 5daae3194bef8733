/*
 * One GET request type serves both the catalogue and single images, and the image flag picks the
 * parse. load queues a list request whose result goes to the callback and whose errors go to a
 * MultiTypeListener with kind 16. loadImage queues an image request with the caller's own
 * listeners, and both go through RequestManager's shared queue.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.compat.MultiTypeListener;
import app.models.BackgroundItem;

/**
 * The background catalogue: a GET of the list (a JSON array of {name, url}) as BackgroundItems, or
 * of one background image as a Bitmap.
 */
public final class BackgroundRequest extends Request<Object> {
    /** Receives the catalogue; a failed load gives an empty list. */
    public interface Callback {
        void setupBackgroundList(ArrayList list);
    }

    private static final String LIST_URL = "https://cdn.example/backgrounds_v1";
    private final boolean image;
    private final Response.Listener listener;

    public BackgroundRequest(String url, boolean image, Response.Listener listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        super(0, url, errorListener);
        this.image = image;
        this.listener = listener;
    }

    public static void load(Callback callback) {
        RequestManager.getInstance().add(new BackgroundRequest(LIST_URL, false,
                list -> callback.setupBackgroundList((ArrayList) list), new MultiTypeListener(callback, 16)));
    }

    public static void loadImage(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        RequestManager.getInstance().add(new BackgroundRequest(url, true, listener, errorListener));
    }

    @Override
    public Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            if (image) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
                if (bitmap == null) {
                    // Throwing rather than returning sends an undecodable image down the same
                    // ParseError path as bad JSON.
                    throw new IllegalArgumentException("Not an image");
                }
                return new Response<>(bitmap, null);
            }
            // The body is read as UTF-8 whatever charset the server names.
            JSONArray array = new JSONArray(new String(response.data, StandardCharsets.UTF_8));
            ArrayList<BackgroundItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                // Example: an array of two objects gives a two-item list in the same order; an
                // empty array gives an empty list, which still counts as success.
                items.add(new BackgroundItem(entry.getString("name"), entry.getString("url")));
            }
            return new Response<>(items, null);
        } catch (Exception e) {
            // Any failure, including a missing name or url, becomes a ParseError for the error
            // listener, and no partial list is returned.
            return new Response<>(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(Object response) {
        // The result is passed on untyped: list requests deliver the ArrayList, image requests the
        // Bitmap, and the listener must expect that type.
        listener.onResponse(response);
    }
}
