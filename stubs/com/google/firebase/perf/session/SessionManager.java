// Stand-in for Firebase Performance's SessionManager: there are no perf sessions here.
package com.google.firebase.perf.session;

import android.content.Context;

public final class SessionManager {
    // The background step that starts collecting gauges for a session: nothing to collect.
    public static void b(SessionManager manager, Context context, PerfSession session) {
    }
}
