// Stand-in for Firestore's Overlay of one document.
package com.google.firebase.firestore.model.mutation;

public interface Overlay {
}
