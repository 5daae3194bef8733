// Stand-in for the app's generated Glide API, GlideRequests: the request manager that Glide hands out.
package glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Its load calls give RequestBuilder, not GlideRequest.
 */
public final class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Context context) {
        super(glide, context);
    }
}
