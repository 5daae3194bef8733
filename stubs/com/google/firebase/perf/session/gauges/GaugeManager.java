// Stand-in for Firebase Performance's GaugeManager: there are no gauges to sync here.
package com.google.firebase.perf.session.gauges;

public final class GaugeManager {
    // The background step that sends a session's gauge metadata: nothing to send.
    public static void c(GaugeManager manager, String sessionId, ob.d_2 appState) {
    }
}
