// Stand-in for data transport's SQLiteEventStore: runs a function on a cursor and closes it.
package z6;

import android.database.Cursor;

public final class n_2 {
    /** The encoding of stored events. */
    public static p6.c_2 f;

    private n_2() {
    }

    public static Object t(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A step that works on a database or cursor. */
    public interface a_2 {
        Object apply(Object input);
    }
}
