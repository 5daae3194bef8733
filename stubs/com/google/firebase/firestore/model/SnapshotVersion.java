// Stand-in for Firestore's SnapshotVersion: b is the version before any write.
package com.google.firebase.firestore.model;

public final class SnapshotVersion {
    public static final SnapshotVersion b = new SnapshotVersion();

    private SnapshotVersion() {
    }
}
