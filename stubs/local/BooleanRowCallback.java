// Stand-in for a Firestore row callback: marks the BUILD_OVERLAYS migration as pending when its row is read.
package local;

import android.database.Cursor;

import java.util.function.Consumer;

public final class BooleanRowCallback implements Consumer<Cursor> {
    private final Boolean[] pending;

    /** The kind picks the row case in the library; only the migration check exists here. */
    public BooleanRowCallback(Boolean[] pending, int kind) {
        this.pending = pending;
    }

    @Override
    public void accept(Cursor row) {
        if ("BUILD_OVERLAYS".equals(row.getString(0))) {
            pending[0] = Boolean.TRUE;
        }
    }
}
