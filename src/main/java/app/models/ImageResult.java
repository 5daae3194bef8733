/*
 * Immutable wrapper giving a filter answer's bitmap a single typed holder.
 */
package app.models;

import android.graphics.Bitmap;

/** The image of an AI filter answer. */
public final class ImageResult {
    public final Bitmap bitmap;

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
