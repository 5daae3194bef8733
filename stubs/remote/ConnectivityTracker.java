// Stand-in for Firestore's OnlineStateTracker: the backend's reachability and the timer that decides it.
package remote;

import android.util.Log;

import core.ConnectionState;

import util.TaskQueue;

public final class ConnectivityTracker {
    public ConnectionState state = ConnectionState.UNKNOWN;
    public TaskQueue.DelayedTask timeoutTask;

    public void setState(ConnectionState state) {
        this.state = state;
    }

    public void logFailure(String reason) {
        Log.w("Firestore", "Could not reach the backend: " + reason);
    }
}
