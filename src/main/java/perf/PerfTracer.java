/*
 * Static helper whose one method creates a new Firebase Performance trace and starts it, leaving
 * the stop to the caller.
 */
package perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * Starts the performance traces that time the image and mask operations.
 */
public final class PerfTracer {
    private PerfTracer() {
    }

    /**
     * Returns a trace named name that is already running; the caller stops it.
     */
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
