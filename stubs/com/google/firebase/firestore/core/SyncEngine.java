// Stand-in for Firestore's SyncEngine as the local write sees it.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.auth.User;

import java.util.HashMap;
import java.util.Map;

public abstract class SyncEngine {
    public ma.l_2 localStore;
    public RemoteStore remoteStore;
    /** Pending write callbacks by user, then by batch id. */
    public final Map<User, Map<Integer, Object>> mutationUserCallbacks = new HashMap<>();
    public User currentUser;

    /** Checks that a callback is set for the named call. */
    public abstract void assertCallback(String method);

    /** Raises the new local view to the listeners. */
    public abstract void emitNewSnapsAndNotifyLocalStore();

    /** Sends pending writes to the backend. */
    public interface RemoteStore {
        void fillWritePipeline();
    }
}
