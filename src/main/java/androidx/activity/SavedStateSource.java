/*
 * Supplies the saved-state bundle for one of two owners, fixed at construction: kind 0 a
 * ComponentActivity's result registry, any other kind a SavedStateHandle. The registry calls
 * saveState whenever state is saved, and target must match the kind or the cast throws
 * ClassCastException.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

/** Saved-state provider; {@link #kind} selects how the state of {@link #target} is saved. */
public final class SavedStateSource implements SavedStateRegistry.SavedStateProvider {
  public final int kind;
  public final Object target;

  public SavedStateSource(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) target;
                Bundle res = new Bundle();
                // Saves the request codes, their keys, the launched keys and the pending results
                // under fixed bundle keys, which restoring code must read back by the same names.
                ActivityResultRegistry registry = componentActivity.activityResultRegistry;
                // Codes and keys are read from the same map, so entry i of one list pairs with
                // entry i of the other.
                res.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registry.keyToRc.values()));
                res.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registry.keyToRc.keySet()));
                // A new list of the launched keys, so launches after saving leave the bundle
                // unchanged.
                res.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
                // Stores a copy, so later changes to the registry's bundle do not alter the saved
                // state.
                res.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());

                return res;
            // Any value other than 0 delegates to SavedStateHandle.a.
            default:
                return SavedStateHandle.a((SavedStateHandle) target);
        }
    }
}
