// Stand-in for AndroidX core's InputConnectionCompat.OnCommitContentListener: content committed by the keyboard.
package input;

import android.os.Bundle;

public interface CommitContentListener {
    boolean onCommitContent(InputContent content, int flags, Bundle options);
}
