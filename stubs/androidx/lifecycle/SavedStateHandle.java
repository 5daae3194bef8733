// Stand-in for AndroidX SavedStateHandle: holds no values here, so its saved state is empty.
package androidx.lifecycle;

import android.os.Bundle;

public final class SavedStateHandle {

    /** The handle's values as a bundle to save. */
    public static Bundle a(SavedStateHandle handle) {
        return new Bundle();
    }
}
