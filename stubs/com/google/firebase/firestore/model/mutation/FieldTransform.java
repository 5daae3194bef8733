// Stand-in for Firestore's FieldTransform: a field path and the operation on its value.
package com.google.firebase.firestore.model.mutation;

import com.google.firestore.v1.Value;

public final class FieldTransform {
    public Object fieldPath;
    public Operation operation;

    /** Computes a field's new value from its previous value. */
    public interface Operation {
        Value computeBaseValue(Value previous);
    }
}
