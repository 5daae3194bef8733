// Stand-in for AndroidX core's ContentInfoCompat: content offered to a view (clip, source, link, extras).
package app.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentPayload {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    ContentPayload(Builder builder) {
        clip = builder.clip;
        source = builder.source;
        linkUri = builder.linkUri;
        extras = builder.extras;
    }

    public abstract static class Builder {
        final ClipData clip;
        final int source;
        Uri linkUri;
        Bundle extras;

        Builder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public ContentPayload build() {
            return new ContentPayload(this);
        }
    }

    /** The builder chosen from API 31; here it builds the same payload as the compat one. */
    public static final class PlatformBuilder extends Builder {
        public PlatformBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static final class CompatBuilder extends Builder {
        public CompatBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
