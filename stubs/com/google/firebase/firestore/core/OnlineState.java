// Stand-in for Firestore's OnlineState: whether the backend is reachable.
package com.google.firebase.firestore.core;

public enum OnlineState {
    UNKNOWN,
    OFFLINE
}
