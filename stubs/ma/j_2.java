// Stand-in for Firestore's LocalDocumentsView: overlays and the documents they change.
package ma;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface j_2 {
    void d(Map<?, ?> overlays, Set<?> keys);

    HashMap<?, ?> a(Map<?, ?> documents, Map<?, ?> overlays, Set<?> existenceStateChanged);
}
