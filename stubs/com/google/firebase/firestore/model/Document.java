// Stand-in for Firestore's Document: reads a field's value.
package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;

public interface Document {
    Value getField(Object fieldPath);
}
