// Stand-in for Firestore's LocalWriteResult: the batch id and the changed documents.
package ma;

import java.util.Map;

public final class i_2 {
    public final int a;
    public final Map<?, ?> documents;

    private i_2(int batchId, Map<?, ?> documents) {
        this.a = batchId;
        this.documents = documents;
    }

    public static i_2 a(int batchId, Map<?, ?> documents) {
        return new i_2(batchId, documents);
    }
}
