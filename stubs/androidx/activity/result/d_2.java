// Stand-in for AndroidX Activity's ActivityResultLauncher: starts its contract's activity through the registry.
package androidx.activity.result;

public final class d_2<I> {
    private final f registry;
    private final String key;
    private final e.a_2<I, ?> contract;

    d_2(f registry, String key, e.a_2<I, ?> contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /** Launches the contract's intent for the input; the result goes to the registered callback. */
    public void a(I input) {
        registry.launch(key, contract, input);
    }
}
