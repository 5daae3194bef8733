// Stand-in for Firestore's OverlayedDocument: a document and the fields its overlay changed.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.Document;

public final class OverlayedDocument {
    public Document overlayedDocument;
    public Object mutatedFields;
}
