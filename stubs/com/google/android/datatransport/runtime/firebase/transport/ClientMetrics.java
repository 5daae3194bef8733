// Stand-in for data transport's ClientMetrics: dropped event counts by log source.
package com.google.android.datatransport.runtime.firebase.transport;

import java.util.Map;

public final class ClientMetrics {
    /**
     * Totals per source only; the library lists drop counts per reason.
     */
    public final Map<String, Long> droppedBySource;

    private ClientMetrics(Map<String, Long> droppedBySource) {
        this.droppedBySource = droppedBySource;
    }

    /** Builds the metrics. */
    public static final class Builder {
        public ClientMetrics build(Map<String, Long> droppedBySource) {
            return new ClientMetrics(droppedBySource);
        }
    }
}
