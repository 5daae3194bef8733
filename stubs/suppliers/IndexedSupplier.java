// Stand-in for a Firestore transaction body: runs the garbage collector on the store.
package suppliers;

import com.google.firebase.firestore.local.LruGarbageCollector;

import local.StoreCore;

import java.util.function.Supplier;

public final class IndexedSupplier implements Supplier<Object> {
    private final Object first;
    private final Object second;

    /** The kind picks the body in the library; only collection (store, collector) exists here. */
    public IndexedSupplier(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return ((LruGarbageCollector) second).collect((StoreCore) first);
    }
}
