// Stand-in for Firestore's User: who the local data belongs to.
package ja;

public final class c_2 {
}
