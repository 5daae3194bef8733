// Stand-in for Firestore's WriteBatch: the client it commits through and its own key.
package com.google.firebase.firestore;

import java.util.List;

public final class WriteBatch {
    public Client a;
    public Object c;

    /** Writes a batch of mutations. */
    public interface Client {
        void h(Object key, List<?> mutations);
    }
}
