// Stand-in for Firestore's Mutation: its document key and field transforms.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;

import java.util.ArrayList;
import java.util.List;

public abstract class Mutation {
    public DocumentKey key;
    public final List<FieldTransform> fieldTransforms = new ArrayList<>();

    /** The overlay for a document's changed fields; this stand-in keeps none, so there is none. */
    public static Mutation calculateOverlayMutation(MutableDocument document, FieldMask mask) {
        return null;
    }
}
