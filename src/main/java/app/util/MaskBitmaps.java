/*
 * Hands back an ALPHA_8 bitmap of the requested size; both sides must be positive, or
 * Bitmap.createBitmap throws IllegalArgumentException.
 */
package app.util;

import android.graphics.Bitmap;

/** Bitmaps for the background editor's canvas. */
public final class MaskBitmaps {
    private MaskBitmaps() {
    }

    /** A blank w x h bitmap (one byte a pixel) that gives the canvas its size before any background. */
    public static Bitmap createEmptyBackground(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    }
}
