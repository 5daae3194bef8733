// Stand-in for data transport's SQLiteEventStore: runs a function on a cursor and closes it.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;

public final class SQLiteEventStore {
    /** The encoding of stored events. */
    public static Encoding PROTOBUF_ENCODING;

    private SQLiteEventStore() {
    }

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A step that works on a database or cursor. */
    public interface Function {
        Object apply(Object input);
    }
}
