// Stand-in for Firestore's PatchMutation: sets the given fields of a document.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ObjectValue;

public final class PatchMutation extends Mutation {
    public final ObjectValue value;
    public final Object mask;
    public final Precondition precondition;

    public PatchMutation(DocumentKey key, ObjectValue value, Object mask, Precondition precondition) {
        this.key = key;
        this.value = value;
        this.mask = mask;
        this.precondition = precondition;
    }
}
