// Stand-in for Firestore's SQLiteOverlayMigrationManager: the persistence whose overlays it builds.
package com.google.firebase.firestore.local;

public final class SQLiteOverlayMigrationManager {
    public SQLitePersistence persistence;
}
