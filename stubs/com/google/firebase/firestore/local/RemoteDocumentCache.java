// Stand-in for Firestore's RemoteDocumentCache: reads documents by key.
package com.google.firebase.firestore.local;

import java.util.Map;
import java.util.Set;

public interface RemoteDocumentCache {
    Map<?, ?> getAll(Set<?> keys);
}
