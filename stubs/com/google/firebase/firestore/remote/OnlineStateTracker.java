// Stand-in for Firestore's OnlineStateTracker: the backend's reachability and the timer that decides it.
package com.google.firebase.firestore.remote;

import android.util.Log;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.util.AsyncQueue;

public final class OnlineStateTracker {
    public OnlineState state = OnlineState.UNKNOWN;
    public AsyncQueue.DelayedTask onlineStateTimer;

    public void setAndBroadcastState(OnlineState state) {
        this.state = state;
    }

    public void logClientOfflineWarningIfNecessary(String reason) {
        Log.w("Firestore", "Could not reach the backend: " + reason);
    }
}
