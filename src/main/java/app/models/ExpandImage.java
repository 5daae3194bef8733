package app.models;

import android.graphics.Bitmap;

/** One expand result: the server's image and the image combined with the original (info). */
public final class ExpandImage {
    public final Bitmap bitmap;
    public final Bitmap info;

    public ExpandImage(Bitmap bitmap, Bitmap info) {
        this.bitmap = bitmap;
        this.info = info;
    }
}
