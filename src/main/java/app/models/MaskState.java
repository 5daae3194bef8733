/*
 * Immutable wrapper around one mask bitmap; CutoutHistory keeps these on its stacks.
 */
package app.models;

import android.graphics.Bitmap;

/** One step of the cutout's undo history: a snapshot of the mask. */
public final class MaskState {
    public final Bitmap bitmap;

    public MaskState(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
