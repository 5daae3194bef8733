/*
 * Holds a lazily built singleton bound to the context from AppContext. Background work goes
 * through enqueue onto one thread, so tasks run one at a time in the order they are submitted.
 * loadFont sends a Volley request for the font URL, writes the body to a .part file in the cache
 * directory and renames it to the final name. Success comes back through the given FontCallback,
 * while the error side goes through a MultiTypeListener that wraps it.
 */
package app.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.RequestManager;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import model.FontItem;

/**
 * Gets the fonts of the text tool: runs the catalogue task in the background and downloads a font
 * file into the cache, named after the last segment of its URL.
 */
public final class FontManager {
    /** Hears the font catalogue. */
    public interface Callback {
        void onLoaded(ArrayList<FontItem> fonts);

        void onFailed();
    }

    /** Hears a failed catalogue request. */
    public interface ErrorCallback {
        void onError(Exception e);
    }

    /** Hears a downloaded font file. */
    public interface FontCallback {
        void onSuccess(File file);

        void onError();
    }

    public static FontManager instance;

    public final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FontManager(Context context) {
        this.context = context;
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager(AppContext.get());
        }
        return instance;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }

    public void loadFont(String url, FontCallback callback) {
        // The file name is everything after the last '/': a/b/Roboto.ttf gives Roboto.ttf, and a
        // URL with no '/' is used whole, since lastIndexOf returns -1.
        File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        // Method 0 is Volley's GET; errors go to MultiTypeListener kind 19, which is handed the
        // callback.
        RequestManager.getInstance().add(new Request<File>(0, url, new MultiTypeListener(callback, 19)) {
            @Override
            public void deliverResponse(Object response) {
                callback.onSuccess((File) response);
            }

            /** Writes the answer to the cache on the request's worker thread; only a whole file gets the name. */
            @Override
            public Response<File> parseNetworkResponse(NetworkResponse response) {
                File part = new File(file.getPath() + ".part");
                try (FileOutputStream out = new FileOutputStream(part)) {
                    out.write(response.data);
                } catch (IOException e) {
                    return new Response<>(new ParseError(e));
                }
                // A failed rename is reported as a ParseError, so the success path only ever sees
                // the final file.
                return part.renameTo(file) ? new Response<>(file, null) : new Response<>(new ParseError(new IOException("Unable to keep " + file)));
            }
        });
    }
}
