// Stand-in for Firestore's SQLiteMutationQueue: lists every queued batch.
package local;

import model.Batch;

import java.util.List;

public interface SqlQueueStore extends QueueStore {
    List<Batch> allBatches();
}
