/*
 * Immutable pair of bitmaps, kept together so a result and its combined form travel as one;
 * ExpandResult holds a list of them.
 */
package app.models;

import android.graphics.Bitmap;

/** One expand result: the server's image and the image combined with the original. */
public final class ExpandImage {
    public final Bitmap bitmap;
    public final Bitmap combined;

    public ExpandImage(Bitmap bitmap, Bitmap combined) {
        this.bitmap = bitmap;
        this.combined = combined;
    }
}
