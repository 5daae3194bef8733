// Stand-in for com.bumptech.glide.Registry: holds the decoders and transcoders that modules register, and decodes a stream into a requested class through them.
package com.bumptech.glide;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceTranscoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Registry {
    private final List<Object[]> decoders = new ArrayList<>();
    private final List<Object[]> transcoders = new ArrayList<>();

    /** A transcoder from resourceClass to transcodeClass. */
    public <Z, R> void register(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new Object[] {resourceClass, transcodeClass, transcoder});
    }

    /** A decoder from dataClass to resourceClass, in the given bucket. */
    public <T, Z> void append(ResourceDecoder<T, Z> decoder, Class<T> dataClass, Class<Z> resourceClass, String bucket) {
        // The bucket is ignored, so decoders are tried in the order they were appended; Glide
        // groups them by bucket and asks each decoder's handles() before using it.
        decoders.add(new Object[] {dataClass, resourceClass, decoder});
    }

    /** Decodes data into transcodeClass with a registered decoder and transcoder, or returns null if none fits. */
    @SuppressWarnings("unchecked")
    <R> R decode(Object data, Class<R> transcodeClass, int width, int height) throws IOException {
        for (Object[] decoder : decoders) {
            if (!((Class<?>) decoder[0]).isInstance(data)) {
                continue;
            }
            for (Object[] transcoder : transcoders) {
                if (transcoder[0] == decoder[1] && transcodeClass.isAssignableFrom((Class<?>) transcoder[1])) {
                    Object resource = ((ResourceDecoder<Object, Object>) decoder[2]).decode(data, width, height);
                    // A null from the first fitting decoder ends the search here, while Glide goes
                    // on to the next decoder that handles the data.
                    return resource == null ? null
                            : (R) ((ResourceTranscoder<Object, Object>) transcoder[2]).transcode(resource);
                }
            }
        }
        return null;
    }
}
