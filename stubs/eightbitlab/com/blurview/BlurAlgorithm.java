// Stand-in for BlurView's BlurAlgorithm: blurs a bitmap.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Returns the bitmap blurred by the radius, in the bitmap's pixels. */
    Bitmap blur(Bitmap bitmap, float radius);
}
