// Stand-in for AndroidX SavedStateRegistry: only its provider interface.
package androidx.savedstate;

import android.os.Bundle;

public final class a_2 {

    /** Supplies a component's state to save. */
    public interface b_2 {
        Bundle a();
    }
}
