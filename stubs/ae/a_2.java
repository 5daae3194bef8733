// Stand-in for BlurView's BlurAlgorithm (shrunk ae.a_2): blurs a bitmap.
package ae;

import android.graphics.Bitmap;

public interface a_2 {
    /** Returns the bitmap blurred by the radius, in the bitmap's pixels. */
    Bitmap blur(Bitmap bitmap, float radius);
}
