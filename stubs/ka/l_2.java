// Stand-in for Firestore's FirestoreClient: its sync engine.
package ka;

public final class l_2 {
    public z e;
}
