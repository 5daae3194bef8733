// Stand-in for Firestore's LocalStore: its persistence and its garbage collection scheduler.
package local;

public final class StoreCore {
    public SqlStorage persistence;
    public GarbageCollector.CollectionScheduler gcScheduler;
}
