// Stand-in for AndroidX SavedStateRegistry: only its provider interface.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistry {

    /** Supplies a component's state to save. */
    public interface SavedStateProvider {
        Bundle saveState();
    }
}
