// Stand-in for Firestore's LocalStore: its persistence and its garbage collection scheduler.
package local;

import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.SQLitePersistence;

public final class StoreCore {
    public SQLitePersistence persistence;
    public LruGarbageCollector.GCScheduler gcScheduler;
}
