// Stand-in for Firebase Performance's pending metric: the metric and the app state it was taken in.
package com.google.firebase.perf.transport;

public final class PendingPerfEvent {
    public Object perfMetricBuilder;
    public Object appState;
}
