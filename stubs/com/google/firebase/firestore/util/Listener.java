// Stand-in for Firestore's Listener as the user listener: told about the signed-in user.
package com.google.firebase.firestore.util;

import com.google.firebase.firestore.auth.User;

public interface Listener {
    void onValue(User user);
}
