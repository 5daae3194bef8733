// Stand-in for Firebase Performance's TransportManager: logs each metric instead of sending it.
package com.google.firebase.perf.transport;

import android.util.Log;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public final class TransportManager {
    public void log(TraceMetric metric, ApplicationProcessState appState) {
        Log.d("FirebasePerformance", "Metric " + metric + " in state " + appState);
    }
}
