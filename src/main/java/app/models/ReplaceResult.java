/*
 * Immutable holder of the answer's bitmaps as a single list reference.
 */
package app.models;

import android.graphics.Bitmap;
import java.util.List;

/** The images of an AI fill answer. */
public final class ReplaceResult {
    public final List<Bitmap> images;

    public ReplaceResult(List<Bitmap> images) {
        this.images = images;
    }
}
