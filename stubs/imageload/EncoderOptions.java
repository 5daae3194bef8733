// Stand-in for Glide's Options passed to an encoder; the stream encoder reads none.
package imageload;

public final class EncoderOptions {
}
