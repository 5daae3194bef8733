// Stand-in for com.bumptech.glide.RequestManager: starts load requests for one context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class RequestManager {
    public final Glide a;
    public final Context b;

    public RequestManager(Glide glide, Context context) {
        this.a = glide;
        this.b = context;
    }

    /** load(Uri). */
    public RequestBuilder<Drawable> m(Uri uri) {
        return new RequestBuilder<>(a, this, Drawable.class, b).load(uri);
    }

    /** load(Integer): a drawable resource. */
    public RequestBuilder<Drawable> n(int resourceId) {
        return new RequestBuilder<>(a, this, Drawable.class, b).load(resourceId);
    }
}
