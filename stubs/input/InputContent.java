// Stand-in for AndroidX core's InputContentInfoCompat: content from the keyboard, read through impl.
package input;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContent {
    public Impl impl;

    public interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        Object getInfo();

        void requestPermission();
    }
}
