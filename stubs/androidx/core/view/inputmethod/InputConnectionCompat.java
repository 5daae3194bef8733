// Stand-in for AndroidX core's InputConnectionCompat: only its OnCommitContentListener, for content committed by the keyboard.
package androidx.core.view.inputmethod;

import android.os.Bundle;

public final class InputConnectionCompat {

    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle options);
    }
}
