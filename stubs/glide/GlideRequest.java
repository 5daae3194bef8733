// Stand-in for the app's generated Glide API, GlideRequest: a request builder for any resource class.
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Chained options return RequestBuilder here, not GlideRequest.
 */
public final class GlideRequest<T> extends RequestBuilder<T> {

    public GlideRequest(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
