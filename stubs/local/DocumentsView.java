// Stand-in for Firestore's LocalDocumentsView: this stand-in keeps no pending mutations, so recalculating gives no document a new overlay.
package local;

import com.google.firebase.firestore.local.DocumentOverlayCache;
import com.google.firebase.firestore.local.MutationQueue;
import com.google.firebase.firestore.local.RemoteDocumentCache;

import java.util.Map;

public final class DocumentsView {
    /**
     * Arguments are dropped; LocalDocumentsView keeps them for its reads.
     */
    public DocumentsView(RemoteDocumentCache documentCache, MutationQueue queue, DocumentOverlayCache overlays, Object index) {
    }

    public void recalculate(Map<?, ?> documents) {
    }
}
