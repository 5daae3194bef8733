/*
 * Immutable holder of a decoded bitmap, unlike UpscaleResult, which keeps encoded bytes.
 */
package app.models;

import android.graphics.Bitmap;

/** The one image of an upscale-to-size answer. */
public final class UpscaleImageResult {
    public final Bitmap image;

    public UpscaleImageResult(Bitmap image) {
        this.image = image;
    }
}
