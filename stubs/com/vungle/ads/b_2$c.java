// Stand-in for a Vungle ads SDK image step: shows a loaded bitmap in its image view.
package com.vungle.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class b_2$c {
    public static void a(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
