// Stand-in for data transport's TransportContext: names the backend that sends events.
package com.google.android.datatransport.runtime;

public interface TransportContext {
    String getBackendName();
}
