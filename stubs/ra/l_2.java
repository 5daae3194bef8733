// Stand-in for Firestore's user listener: told about the signed-in user.
package ra;

import com.google.firebase.firestore.auth.User;

public interface l_2 {
    void a(User user);
}
