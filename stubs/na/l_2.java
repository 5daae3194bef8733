// Stand-in for Firestore's MutableDocument: its state and a change of its version.
package na;

public abstract class l_2 implements g_2 {
    /** The document state. */
    public int b;

    public abstract void j(p_2 version);
}
