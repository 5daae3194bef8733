// Stand-in for Firestore's SnapshotVersion: b is the version before any write.
package na;

public final class p_2 {
    public static final p_2 b = new p_2();

    private p_2() {
    }
}
