// Stand-in for Firestore's DocumentKey.
package com.google.firebase.firestore.model;

public final class DocumentKey {
}
