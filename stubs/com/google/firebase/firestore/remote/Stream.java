// Stand-in for Firestore's Stream: only its State is named here.
package com.google.firebase.firestore.remote;

public interface Stream {
    enum State {
        Initial,
        Backoff,
        Open,
        Error
    }
}
