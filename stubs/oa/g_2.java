// Stand-in for Firestore's MutationBatch: its id, its keys and the overlay it leaves on a document.
package oa;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.mutation.FieldMask;

import java.util.Set;

public abstract class g_2 {
    public int a;

    public abstract Set<DocumentKey> b();

    public abstract FieldMask a(MutableDocument document, Object mutatedFields);
}
