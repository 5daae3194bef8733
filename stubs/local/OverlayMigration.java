// Stand-in for Firestore's SQLiteOverlayMigrationManager: the persistence whose overlays it builds.
package local;

public final class OverlayMigration {
    public SqlStorage persistence;
}
