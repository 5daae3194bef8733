// Stand-in for Firestore's MutationBatch: its id, the document keys its mutations touch and the overlay it
// leaves on a document.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;

import java.util.Set;

public abstract class MutationBatch {
    public int batchId;

    public abstract Set<DocumentKey> getKeys();

    public abstract FieldMask applyToLocalDocument(MutableDocument document, Object mutatedFields);
}
