// Stand-in for Firestore's Document: reads a field's value.
package na;

import ac.u;

public interface g_2 {
    u e(Object fieldPath);
}
