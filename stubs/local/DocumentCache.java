// Stand-in for Firestore's RemoteDocumentCache: reads documents by key.
package local;

import java.util.Map;
import java.util.Set;

public interface DocumentCache {
    Map<?, ?> getAll(Set<?> keys);
}
