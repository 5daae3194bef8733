// Stand-in for Firestore's protobuf Value: getMapValue() gives its map contents.
package com.google.firestore.v1;

public interface Value {
    Object getMapValue();
}
