package app.models;

import android.graphics.Bitmap;

/** The one image of an upscale-to-size answer. */
public final class MaskResult {
    public final Bitmap image;

    public MaskResult(Bitmap image) {
        this.image = image;
    }
}
