// Stand-in for Firestore's PatchMutation: sets the given fields of a document.
package oa;

import na.i_2;
import na.m_2;

public final class k_2 extends f {
    public final m_2 value;
    public final Object mask;
    public final l_2 precondition;

    public k_2(i_2 key, m_2 value, Object mask, l_2 precondition) {
        this.a = key;
        this.value = value;
        this.mask = mask;
        this.precondition = precondition;
    }
}
