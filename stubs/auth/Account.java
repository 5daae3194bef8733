// Stand-in for Firestore's User: the signed-in user id that the local store is kept per.
package auth;

public final class Account {
    public final String uid;

    public Account(String uid) {
        this.uid = uid;
    }
}
