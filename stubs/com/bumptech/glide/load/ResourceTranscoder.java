// Stand-in for Glide's ResourceTranscoder: turns a decoded resource into what the target shows.
package com.bumptech.glide.load;

public interface ResourceTranscoder<Z, R> {
    R transcode(Z resource);
}
