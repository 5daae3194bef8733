// Stand-in for AndroidX core's InputContentInfoCompat: content from the keyboard, read through mImpl.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentInfoCompat {
    public InputContentInfoCompatImpl mImpl;

    public interface InputContentInfoCompatImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        Object getInfo();

        void requestPermission();
    }
}
