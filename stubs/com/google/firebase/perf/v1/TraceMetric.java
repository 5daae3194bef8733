// Stand-in for Firebase Performance's TraceMetric and its builder.
package com.google.firebase.perf.v1;

public interface TraceMetric {
    interface Builder {
        TraceMetric build();
    }
}
