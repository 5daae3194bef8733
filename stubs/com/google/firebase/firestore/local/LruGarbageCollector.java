// Stand-in for Firestore's LruGarbageCollector: collects unused documents and schedules its next run.
package com.google.firebase.firestore.local;

import local.StoreCore;

import util.TaskQueue;

import java.util.concurrent.TimeUnit;

public abstract class LruGarbageCollector {
    public static final long COLLECTION_DELAY = TimeUnit.MINUTES.toMillis(5);

    public abstract CollectionResult collect(StoreCore store);

    /** What one collection removed. */
    public static final class CollectionResult {
    }

    /** Runs the collector on the store's queue. */
    public abstract static class CollectionScheduler {
        public LruGarbageCollector this$0;
        public StoreCore store;
        public TaskQueue queue;
        public boolean hasRun;

        public abstract void start();
    }
}
