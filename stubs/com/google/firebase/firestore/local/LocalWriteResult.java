// Stand-in for Firestore's LocalWriteResult: the batch id and the changed documents.
package com.google.firebase.firestore.local;

import java.util.Map;

public final class LocalWriteResult {
    public final int batchId;
    public final Map<?, ?> documents;

    private LocalWriteResult(int batchId, Map<?, ?> documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    public static LocalWriteResult a(int batchId, Map<?, ?> documents) {
        return new LocalWriteResult(batchId, documents);
    }
}
