// Stand-in for BlurView's PreDrawBlurController: draws a blurred copy of what the root view shows behind the blur view.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class PreDrawBlurController {
    /** Downscale of the captured backdrop; the blur runs on the small copy. */
    private static final float SCALE = 4f;
    /** Set while a backdrop is captured, so that blur views inside it draw without blurring. */
    static boolean capturing;

    /** The blur radius in pixels. */
    public float blurRadius = 16f;
    /** Drawn under the root when the backdrop is captured. */
    public Drawable frameClearDrawable;
    private final View blurView;
    private final ViewGroup root;
    private final BlurAlgorithm algorithm;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean enabled = true;

    public PreDrawBlurController(View blurView, ViewGroup root, BlurAlgorithm algorithm) {
        this.blurView = blurView;
        this.root = root;
        this.algorithm = algorithm;
    }

    public void setBlurEnabled(boolean enabled) {
        this.enabled = enabled;
        blurView.invalidate();
    }

    /** Draws the blurred backdrop of the blur view's area onto its canvas. */
    public void draw(Canvas canvas) {
        // Captures and blurs the backdrop anew on every draw of the blur view; the library
        // captures on the root's pre-draw listener and only draws the already blurred bitmap here.
        int width = blurView.getWidth();
        int height = blurView.getHeight();
        if (!enabled || capturing || width == 0 || height == 0) {
            return;
        }
        Rect bounds = new Rect(0, 0, width, height);
        if (blurView != root) {
            root.offsetDescendantRectToMyCoords(blurView, bounds);
        }
        Bitmap backdrop = Bitmap.createBitmap((int) Math.ceil(width / SCALE), (int) Math.ceil(height / SCALE), Bitmap.Config.ARGB_8888);
        Canvas capture = new Canvas(backdrop);
        capture.scale(1 / SCALE, 1 / SCALE);
        capture.translate(-bounds.left, -bounds.top);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClearDrawable.draw(capture);
        }
        capturing = true;
        try {
            root.draw(capture);
        } finally {
            capturing = false;
        }
        Bitmap blurred = algorithm.blur(backdrop, blurRadius / SCALE);
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(blurred, 0, 0, paint);
        canvas.restore();
    }
}
