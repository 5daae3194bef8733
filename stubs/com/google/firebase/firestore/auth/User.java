// Stand-in for Firestore's User: the signed-in user id that the local store is kept per.
package com.google.firebase.firestore.auth;

public final class User {
    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }
}
