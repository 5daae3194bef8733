// Stand-in for Firestore's WriteBatch: the client it commits through and its own key.
package s9;

import java.util.List;

public final class m_2 {
    public Client a;
    public Object c;

    /** Writes a batch of mutations. */
    public interface Client {
        void h(Object key, List<?> mutations);
    }
}
