// Stand-in for Firestore's AsyncQueue: runs work after a delay on its own thread.
package util;

public interface TaskQueue {
    DelayedTask schedule(TimerKind kind, long delayMs, Runnable task);

    enum TimerKind {
        GARBAGE_COLLECTION
    }

    /** A scheduled task that has not run yet. */
    interface DelayedTask {
    }
}
