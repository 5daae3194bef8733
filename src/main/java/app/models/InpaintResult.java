/*
 * Immutable pairing of the result bitmap with its imageId string, so both travel together.
 */
package app.models;

import android.graphics.Bitmap;

/** An inpainted image and the server's id of it. */
public final class InpaintResult {
    public final String imageId;
    public final Bitmap bitmap;

    public InpaintResult(String imageId, Bitmap bitmap) {
        this.imageId = imageId;
        this.bitmap = bitmap;
    }
}
