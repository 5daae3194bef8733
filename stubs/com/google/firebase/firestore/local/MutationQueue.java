// Stand-in for Firestore's MutationQueue of one user.
package com.google.firebase.firestore.local;

public interface MutationQueue {
}
