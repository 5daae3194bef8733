// Stand-in for Glide's ResourceDecoder: turns loaded data (here an InputStream) into a resource.
package com.bumptech.glide.load;

import java.io.IOException;

/**
 * There is no handles() check and no Options, and decode returns the object itself rather than
 * Glide's Resource wrapper.
 */
public interface ResourceDecoder<T, Z> {
    /** width and height are the target's size in pixels, or 0 when it is not known yet. */
    Z decode(T source, int width, int height) throws IOException;
}
