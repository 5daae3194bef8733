// Stand-in for AndroidX core's ContentInfoCompat: content offered to a view (clip, source, link, extras).
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentInfoCompat {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    /**
     * AndroidX checks that the clip is not null and the source is in range, and keeps flags; this
     * copies the builder's values unchecked and has no flags.
     */
    ContentInfoCompat(BuilderCompat builder) {
        clip = builder.clip;
        source = builder.source;
        linkUri = builder.linkUri;
        extras = builder.extras;
    }

    public abstract static class BuilderCompat {
        final ClipData clip;
        final int source;
        Uri linkUri;
        Bundle extras;

        BuilderCompat(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }

        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public ContentInfoCompat build() {
            return new ContentInfoCompat(this);
        }
    }

    /** The builder chosen from API 31; here it builds the same payload as the compat one. */
    public static final class BuilderCompat31Impl extends BuilderCompat {
        public BuilderCompat31Impl(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static final class BuilderCompatImpl extends BuilderCompat {
        public BuilderCompatImpl(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
