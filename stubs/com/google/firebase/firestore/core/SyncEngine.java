// Stand-in for Firestore's SyncEngine as the local write sees it.
package com.google.firebase.firestore.core;

import ja.c_2;

import java.util.HashMap;
import java.util.Map;

public abstract class SyncEngine {
    public ma.l_2 a;
    public RemoteStore b;
    /** Pending write callbacks by user, then by batch id. */
    public final Map<c_2, Map<Integer, Object>> j = new HashMap<>();
    public c_2 m;

    /** Checks that a callback is set for the named call. */
    public abstract void g(String method);

    /** Raises the new local view to the listeners. */
    public abstract void h();

    /** Sends pending writes to the backend. */
    public interface RemoteStore {
        void b();
    }
}
