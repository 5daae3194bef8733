// Stand-in for Firestore's OverlayedDocument: a document and the fields its overlay changed.
package ma;

import na.g_2;

public final class z {
    public g_2 a;
    public Object b;
}
