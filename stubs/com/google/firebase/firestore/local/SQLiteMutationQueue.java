// Stand-in for Firestore's SQLiteMutationQueue: lists every queued batch.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;

import java.util.List;

public interface SQLiteMutationQueue extends MutationQueue {
    List<MutationBatch> allBatches();
}
