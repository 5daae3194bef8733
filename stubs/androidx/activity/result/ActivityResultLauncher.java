// Stand-in for AndroidX Activity's ActivityResultLauncher: starts its contract's activity through the registry.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Only launch(I) here; AndroidX's launcher also has unregister() and getContract().
 */
public final class ActivityResultLauncher<I> {
    private final ActivityResultRegistry registry;
    private final String key;
    private final ActivityResultContract<I, ?> contract;

    ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContract<I, ?> contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /** Launches the contract's intent for the input; the result goes to the registered callback. */
    public void launch(I input) {
        registry.launch(key, contract, input);
    }
}
