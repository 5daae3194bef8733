// Stand-in for Firebase Performance's TransportManager: logs each metric instead of sending it.
package com.google.firebase.perf.transport;

import android.util.Log;

public final class TransportManager {
    // log(metric, appState)
    public void b(ob.m_2 metric, ob.d_2 appState) {
        Log.d("FirebasePerformance", "Metric " + metric + " in state " + appState);
    }
}
