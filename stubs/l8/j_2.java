// Stand-in for Material's dropdown end icon delegate: the popup toggle and its double-tap guard.
package l8;

public abstract class j_2 {
    /** Time of the last touch release, in ms. */
    public long o;
    public boolean m;

    /** Shows or hides the dropdown. */
    public abstract void u();
}
