/*
 * Immutable holder of the one mask bitmap a saliency request returned.
 */
package app.models;

import android.graphics.Bitmap;

/** The foreground mask (alpha) that a saliency request found. */
public final class SaliencyResult {
    public final Bitmap mask;

    public SaliencyResult(Bitmap mask) {
        this.mask = mask;
    }
}
