// Stand-in for Firebase Performance's Trace: times the span between start() and stop() and logs it.
package com.google.firebase.perf.metrics;

import android.util.Log;

public class Trace {
    private final String name;
    private long startNanos;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        Log.d("Trace", name + " took " + (System.nanoTime() - startNanos) / 1000000 + " ms");
    }
}
