/*
 * Immutable tile data. The type-0 tile carries null bitmaps: ExpandResultsAdapter creates it with
 * nulls and checks type before reading bitmap.
 */
package app.models;

import android.graphics.Bitmap;

/** One tile of the expand results list: type 0 is the "more results" tile, 1 a result. */
public final class ResultItem {
    /** The server's image. */
    public final Bitmap bitmap;
    /** The image combined with the original canvas. */
    public final Bitmap combined;
    public final int type;

    public ResultItem(Bitmap bitmap, Bitmap combined, int type) {
        this.bitmap = bitmap;
        this.combined = combined;
        this.type = type;
    }
}
