// Stand-in for Firebase Performance's AppStartTrace: holds the transport that its finished trace goes to.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public final class AppStartTrace {
    public final TransportManager transportManager = new TransportManager();
}
