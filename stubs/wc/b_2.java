// Stand-in for the colour picker's ColorEnvelope (shrunk wc.b_2): the picked colour.
package wc;

public class b_2 {
    /** The colour as ARGB. */
    public final int a;

    public b_2(int color) {
        this.a = color;
    }
}
