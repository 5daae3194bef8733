/*
 * Immutable holder. The constructor stores filled as bitmap and combined as resultBitmap, so the
 * field names differ from its parameters.
 */
package app.models;

import android.graphics.Bitmap;

/** One AI fill result: the server's filled image and that image combined with the original through the mask. */
public final class FillResult {
    public final Bitmap bitmap;
    public final Bitmap resultBitmap;

    public FillResult(Bitmap mask, Bitmap filled, Bitmap combined) {
        this.bitmap = filled;
        this.resultBitmap = combined;
    }
}
