// Stand-in for data transport's critical-section work: runs one step against the event store.
package persistence;

public interface PersistenceWorker {
    Object doWork();
}
