// Stand-in for Firestore's FieldTransform: a field path and the operation on its value.
package oa;

import ac.u;

public final class e_2 {
    public Object a;
    public Operation b;

    /** Computes a field's new value from its previous value. */
    public interface Operation {
        u c(u previous);
    }
}
