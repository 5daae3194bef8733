/*
 * Immutable snapshot of one editor step. It holds the background bitmap in image, and stores
 * strength alongside without interpreting it here.
 */
package app.models;

import android.graphics.Bitmap;

/** One step of the background editor's history: the canvas size and its background. */
public final class EditState {
    /**
     * Canvas dimensions at the moment the snapshot was taken.
     */
    public final int width, height;
    /** The fill colour, used when there is no background image; 0 is transparent. */
    public final int color;
    public final Bitmap image;
    public final float strength;

    public EditState(int width, int height, int color, Bitmap image, float strength) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.image = image;
        this.strength = strength;
    }
}
