// Stand-in for Firestore's user listener: told about the signed-in user.
package ra;

import ja.c_2;

public interface l_2 {
    void a(c_2 user);
}
