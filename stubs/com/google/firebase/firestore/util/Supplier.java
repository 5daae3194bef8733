// Stand-in for Firestore's Supplier: work that gives a value.
package com.google.firebase.firestore.util;

public interface Supplier {
    Object get();
}
