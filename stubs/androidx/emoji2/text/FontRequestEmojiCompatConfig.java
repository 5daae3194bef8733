// Stand-in for Emoji2's font-request metadata loader: no emoji font is downloaded here.
package androidx.emoji2.text;

public final class FontRequestEmojiCompatConfig {

    /** The loader's pending load task. */
    public static final class FontRequestMetadataLoader {

        /** Loads the emoji font; the platform font is used instead, so there is nothing to load. */
        public void c() {
        }
    }
}
