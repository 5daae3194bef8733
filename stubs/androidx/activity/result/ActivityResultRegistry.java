// Stand-in for AndroidX Activity's ActivityResultRegistry: maps launchers to request codes and hands results to their callbacks.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ActivityResultRegistry {
    /** Request code of each registered key. */
    public final Map<String, Integer> keyToRc = new HashMap<>();
    /** Keys launched and still waiting for their result. */
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    /** Results kept across recreation; activities are not recreated here, so it stays empty. */
    public final Bundle pendingResults = new Bundle();

    private final Activity activity;
    private final Map<String, ActivityResultContract<?, ?>> contracts = new HashMap<>();
    private final Map<String, ActivityResultCallback<?>> callbacks = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Request codes stay above the 16-bit range that the app's own requests use.
        keyToRc.put(key, 0x10000 + keyToRc.size());
        contracts.put(key, contract);
        callbacks.put(key, callback);
        return new ActivityResultLauncher<>(this, key, contract);
    }

    <I> void launch(String key, ActivityResultContract<I, ?> contract, I input) {
        launchedKeys.add(key);
        activity.startActivityForResult(contract.createIntent(activity, input), keyToRc.get(key));
    }

    /** Hands an activity result to the callback of its request code; false when the code is no launcher's. */
    @SuppressWarnings("unchecked")
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Integer> entry : keyToRc.entrySet()) {
            if (entry.getValue() == requestCode) {
                String key = entry.getKey();
                // The callback runs at once, even for a key not in launchedKeys; AndroidX keeps
                // such a result pending instead.
                launchedKeys.remove(key);
                ((ActivityResultCallback<Object>) callbacks.get(key)).onActivityResult(contracts.get(key).parseResult(resultCode, data));
                return true;
            }
        }
        return false;
    }
}
