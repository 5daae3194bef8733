// Stand-in for AndroidX SavedStateHandle: holds no values here, so its saved state is empty.
package androidx.lifecycle;

import android.os.Bundle;

public final class y_2 {

    /** The handle's values as a bundle to save. */
    public static Bundle a(y_2 handle) {
        return new Bundle();
    }
}
