// Stand-in for Volley's Volley: makes the request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // The context is unused and no cache is made, where Volley builds a disk cache in the
        // app's cache directory and starts the queue before returning it.
        return new RequestQueue();
    }
}
