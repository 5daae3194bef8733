// Stand-in for Firestore's MutableDocument: its state and a change of its version.
package com.google.firebase.firestore.model;

public abstract class MutableDocument implements Document {
    /** The document state. */
    public int b;

    public abstract void j(SnapshotVersion version);
}
