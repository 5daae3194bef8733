/*
 * Sends one JSON request for the font catalogue each time run is called. The response goes to
 * MetadataRequestListener together with the manager and callback, and errors go to
 * MultiTypeListener with the same callback.
 */
package helpers;

import com.android.volley.toolbox.JsonRequest;

import app.api.RequestManager;
import app.compat.MultiTypeListener;
import app.util.FontManager;
import callbacks.MetadataRequestListener;

/** Requests the font catalogue and hands its fonts, or the failure, to the callback. */
public final class FontMetadataTask implements Runnable {
    public static final String CATALOGUE_URL = "https://cdn.example/fonts/metadata.json";

    public final FontManager manager;
    public final FontManager.Callback callback;

    public FontMetadataTask(FontManager manager, FontManager.Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Nothing is requested at construction; FontFragment hands this task to
        // FontManager.enqueue.
        RequestManager.getInstance().add(new JsonRequest(CATALOGUE_URL,
                new MetadataRequestListener(0, manager, callback), new MultiTypeListener(callback, 18)));
    }
}
