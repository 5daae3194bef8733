// Stand-in for a Firestore row callback: adds each row's first column to a set.
package local;

import android.database.Cursor;

import java.util.Set;
import java.util.function.Consumer;

public final class SetRowCallback implements Consumer<Cursor> {
    private final Set<String> values;

    /** The kind picks the row case in the library; only the collecting case exists here. */
    public SetRowCallback(Set<String> values, int kind) {
        this.values = values;
    }

    @Override
    public void accept(Cursor row) {
        values.add(row.getString(0));
    }
}
