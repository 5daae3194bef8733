// Stand-in for data transport's SQLiteEventStore: runs a function on a cursor and closes it, and records
// dropped events; rows are read through functions.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public abstract class SQLiteEventStore {
    /** The encoding of stored events. */
    public static Encoding PROTOBUF_ENCODING;

    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Abstract here; the library stores counts per source and reason.
     */
    public abstract void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource);

    /** A step that works on a database or cursor. */
    public interface Function {
        Object apply(Object input);
    }

    /** One metadata entry of a stored event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
