// Stand-in for Firestore's MutationBatch: its id, its keys and the overlay it leaves on a document.
package oa;

import na.i_2;
import na.l_2;

import java.util.Set;

public abstract class g_2 {
    public int a;

    public abstract Set<i_2> b();

    public abstract d_2 a(l_2 document, Object mutatedFields);
}
