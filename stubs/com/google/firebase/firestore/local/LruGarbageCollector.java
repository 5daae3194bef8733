// Stand-in for Firestore's LruGarbageCollector: collects unused documents and schedules its next run.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.util.AsyncQueue;

import local.StoreCore;

import java.util.concurrent.TimeUnit;

public abstract class LruGarbageCollector {
    public static final long REGULAR_GC_DELAY_MS = TimeUnit.MINUTES.toMillis(5);

    public abstract Results collect(StoreCore store);

    /** What one collection removed. */
    public static final class Results {
    }

    /** Runs the collector on the store's queue. */
    public abstract static class GCScheduler {
        public LruGarbageCollector garbageCollector;
        public StoreCore store;
        public AsyncQueue queue;
        public boolean hasRun;

        public abstract void start();
    }
}
