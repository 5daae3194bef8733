/*
 * Immutable holder of the one mask bitmap a segment request returned.
 */
package app.models;

import android.graphics.Bitmap;

/** The mask of the region that a segment request found, at the image's size. */
public final class SegmentResult {
    public final Bitmap mask;

    public SegmentResult(Bitmap mask) {
        this.mask = mask;
    }
}
