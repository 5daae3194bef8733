// Stand-in for com.bumptech.glide.RequestManager: starts load requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {
    public final Glide glide;
    public final Context context;

    /**
     * This manager is tied to no lifecycle, so its loads are never paused or cleared, unlike
     * Glide's RequestManager.
     */
    public RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<>(glide, this, Drawable.class, context).load(uri);
    }

    /** A drawable resource. */
    public RequestBuilder<Drawable> load(int resourceId) {
        return new RequestBuilder<>(glide, this, Drawable.class, context).load(resourceId);
    }
}
