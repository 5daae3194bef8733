// Stand-in for a Firestore queued step for a user change (the kind picks it); the client keeps no per-user state here, so it has nothing to do.
package f0;

public final class g_2 implements Runnable {
    public g_2(int kind, Object target, Object payload) {
    }

    @Override
    public void run() {
    }
}
