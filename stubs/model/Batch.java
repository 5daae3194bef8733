// Stand-in for Firestore's MutationBatch: the document keys its mutations touch.
package model;

import java.util.Set;

public interface Batch {
    Set<?> getKeys();
}
