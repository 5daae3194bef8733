/*
 * Wraps a single Volley queue, created along with the instance on the first getInstance call.
 * Because the queue is built from AppContext.get(), that first call must come after
 * AppContext.onCreate has stored the application.
 */
package app.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.common.AppContext;

/** The app's one request queue: every screen's server requests go through it. */
public final class RequestManager {
    private static RequestManager instance;

    private final RequestQueue queue = Volley.newRequestQueue(AppContext.get());

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void add(Request request) {
        queue.add(request);
    }
}
