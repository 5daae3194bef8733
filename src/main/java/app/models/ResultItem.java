package app.models;

import android.graphics.Bitmap;

/** One tile of the expand results list: type 0 is the "more results" tile, 1 a result. */
public final class ResultItem {
    /** The server's image. */
    public final Bitmap bitmap;
    /** The image combined with the original canvas. */
    public final Bitmap info;
    public final int type;

    public ResultItem(Bitmap bitmap, Bitmap info, int type) {
        this.bitmap = bitmap;
        this.info = info;
        this.type = type;
    }
}
