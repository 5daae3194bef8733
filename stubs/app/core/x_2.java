// Stand-in for a serial executor of AndroidX: only the hook that runs after each task.
package app.core;

public final class x_2 {

    /** The executor's queue. */
    public static final class a_2 {

        /** Runs after a task; no tasks are queued here, so nothing follows. */
        public void a() {
        }
    }
}
