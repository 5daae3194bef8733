// Stand-in for data transport's SQLiteEventStore: records dropped events; rows are read through transforms.
package persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventStore {
    void recordLoss(long count, LogEventDropped.Reason reason, String logSource);

    interface Transform {
        Object apply(Object input);
    }

    /** One metadata entry of a stored event. */
    final class StringPair {
        public final String key;
        public final String value;

        public StringPair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
