// Stand-in for Firestore's Mutation: its document key and field transforms.
package oa;

import na.i_2;
import na.l_2;

import java.util.ArrayList;
import java.util.List;

public abstract class f {
    public i_2 a;
    public final List<e_2> c = new ArrayList<>();

    /** The overlay for a document's changed fields; this stand-in keeps none, so there is none. */
    public static f c(l_2 document, d_2 mask) {
        return null;
    }
}
