// Stand-in for Firestore's LocalStore: the persistence and caches a local write goes through.
package ma;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.firebase.firestore.util.Supplier;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class l_2 {
    public Persistence a;
    public MutationQueue c;
    public OverlayStore d;
    public DocumentStore e;
    public j_2 f;

    /** Runs work in one transaction. */
    public interface Persistence {
        Object B0(String action, Supplier work);
    }

    public interface MutationQueue {
        MutationBatch d(Timestamp writeTime, List<?> baseMutations, List<?> mutations);
    }

    public interface OverlayStore {
        void a(int batchId, Map<?, ?> overlays);
    }

    public interface DocumentStore {
        Map<?, ?> b(Set<?> keys);
    }
}
