// Stand-in for Firestore's LocalDocumentsView: this stand-in keeps no pending mutations, so recalculating gives no document a new overlay.
package local;

import java.util.Map;

public final class DocumentsView {
    public DocumentsView(DocumentCache documentCache, QueueStore queue, OverlayCache overlays, Object index) {
    }

    public void recalculate(Map<?, ?> documents) {
    }
}
