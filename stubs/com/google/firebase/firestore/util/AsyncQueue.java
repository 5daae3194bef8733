// Stand-in for Firestore's AsyncQueue: runs work in order, or after a delay, on its own thread.
package com.google.firebase.firestore.util;

public interface AsyncQueue {
    void enqueueAndForget(Runnable task);

    DelayedTask enqueueAfterDelay(TimerId timerId, long delayMs, Runnable task);

    enum TimerId {
        GARBAGE_COLLECTION
    }

    /** A scheduled task that has not run yet. */
    interface DelayedTask {
    }
}
