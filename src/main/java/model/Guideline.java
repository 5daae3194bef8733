/*
 * Immutable snapping line that LayerTouchListener compares with a view's centre; any other
 * orientation never matches.
 */
package model;

/** A snapping line of the canvas: orientation 1 is a vertical line at x, 2 a horizontal one at y. */
public final class Guideline {
    public final int orientation;
    public final float position;

    public Guideline(int orientation, float position) {
        this.orientation = orientation;
        this.position = position;
    }
}
