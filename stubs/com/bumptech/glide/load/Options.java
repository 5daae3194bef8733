// Stand-in for Glide's Options passed to an encoder; the stream encoder reads none.
package com.bumptech.glide.load;

public final class Options {
}
