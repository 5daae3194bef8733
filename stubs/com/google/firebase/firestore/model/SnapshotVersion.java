// Stand-in for Firestore's SnapshotVersion: NONE is the version before any write.
package com.google.firebase.firestore.model;

public final class SnapshotVersion {
    public static final SnapshotVersion NONE = new SnapshotVersion();

    private SnapshotVersion() {
    }
}
