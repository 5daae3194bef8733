// Stand-in for Firestore's SQLiteMutationQueue: lists every queued batch.
package com.google.firebase.firestore.local;

import model.Batch;

import java.util.List;

public interface SQLiteMutationQueue extends MutationQueue {
    List<Batch> allBatches();
}
