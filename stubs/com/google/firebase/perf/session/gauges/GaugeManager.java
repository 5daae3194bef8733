// Stand-in for Firebase Performance's GaugeManager: there are no gauges to sync here.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeManager {
    // The background step that sends a session's gauge metadata: nothing to send.
    public static void c(GaugeManager manager, String sessionId, ApplicationProcessState appState) {
    }
}
