// Stand-in for Firestore's OnlineStateTracker: the backend's reachability and the timer that decides it.
package com.google.firebase.firestore.remote;

import android.util.Log;

import com.google.firebase.firestore.core.OnlineState;

import util.TaskQueue;

public final class OnlineStateTracker {
    public OnlineState state = OnlineState.UNKNOWN;
    public TaskQueue.DelayedTask onlineStateTimer;

    public void setAndBroadcastState(OnlineState state) {
        this.state = state;
    }

    public void logClientOfflineWarningIfNecessary(String reason) {
        Log.w("Firestore", "Could not reach the backend: " + reason);
    }
}
