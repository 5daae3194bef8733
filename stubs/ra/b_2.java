// Stand-in for Firestore's AsyncQueue: takes work to run in order.
package ra;

public interface b_2 {
    void b(Runnable task);
}
