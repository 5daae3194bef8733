// Stand-in for Firestore's Supplier: work that gives a value.
package ra;

public interface j_2 {
    Object get();
}
