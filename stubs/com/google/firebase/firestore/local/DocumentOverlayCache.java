// Stand-in for Firestore's DocumentOverlayCache of one user.
package com.google.firebase.firestore.local;

public interface DocumentOverlayCache {
}
