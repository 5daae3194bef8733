// Stand-in for Firestore's FirestoreClient: its sync engine.
package com.google.firebase.firestore.core;

public final class FirestoreClient {
    public SyncEngine syncEngine;
}
