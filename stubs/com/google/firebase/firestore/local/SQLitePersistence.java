// Stand-in for Firestore's SQLitePersistence: the local store's database, its caches and transactions.
package com.google.firebase.firestore.local;

import android.database.Cursor;

import com.google.firebase.firestore.auth.User;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class SQLitePersistence {
    public RemoteDocumentCache documentCache;

    public abstract Query query(String sql);

    public abstract void execute(String sql, Object[] args);

    public abstract Object getIndexManager(User account);

    public abstract MutationQueue getMutationQueue(User account, Object index);

    public abstract DocumentOverlayCache getDocumentOverlayCache(User account);

    public abstract Object runTransaction(String action, Supplier<?> work);

    /** A query whose rows are handed one by one to a callback. */
    public interface Query {
        void forEach(Consumer<Cursor> rowCallback);
    }
}
