// Stand-in for data transport's ClientMetrics: dropped event counts by log source.
package v6;

import java.util.Map;

public final class a_2 {
    public final Map<String, Long> droppedBySource;

    private a_2(Map<String, Long> droppedBySource) {
        this.droppedBySource = droppedBySource;
    }

    /** Builds the metrics. */
    public static final class a_3 {
        public a_2 build(Map<String, Long> droppedBySource) {
            return new a_2(droppedBySource);
        }
    }
}
