// Stand-in for data transport's client metrics reader: sums dropped events per log source from the cursor rows.
package app.listeners;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.Map;

public final class CursorResultHandler implements SQLiteEventStore.Function {
    private final Map<String, Long> droppedBySource;
    private final ClientMetrics.Builder builder;

    /** The kind picks the row reader in the library; only the metrics reader exists here. */
    public CursorResultHandler(SQLiteEventStore store, Map<String, Long> droppedBySource, ClientMetrics.Builder builder, int kind) {
        this.droppedBySource = droppedBySource;
        this.builder = builder;
    }

    /** Rows are (log source, reason, count). */
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            droppedBySource.merge(cursor.getString(0), cursor.getLong(2), Long::sum);
        }
        return builder.build(droppedBySource);
    }
}
