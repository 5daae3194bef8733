// Stand-in for data transport's client metrics reader: sums dropped events per log source from the cursor rows.
package app.listeners;

import android.database.Cursor;

import java.util.Map;

public final class CursorResultHandler implements z6.n_2.a_2 {
    private final Map<String, Long> droppedBySource;
    private final v6.a_2.a_3 builder;

    /** The kind picks the row reader in the library; only the metrics reader exists here. */
    public CursorResultHandler(z6.n_2 store, Map<String, Long> droppedBySource, v6.a_2.a_3 builder, int kind) {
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
