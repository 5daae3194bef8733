// Stand-in for Firestore's FieldMask of the fields a batch changed.
package com.google.firebase.firestore.model.mutation;

public final class FieldMask {
}
