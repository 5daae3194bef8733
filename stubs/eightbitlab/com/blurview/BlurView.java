// Stand-in for eightbitlab.com.blurview.BlurView: a FrameLayout that draws a blurred copy of the root view's content behind its own background and children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    /** The blur controller, set by setupWith(root, algorithm). */
    public PreDrawBlurController blurController;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what root draws behind this view, with the algorithm. */
    public PreDrawBlurController setupWith(ViewGroup root, BlurAlgorithm algorithm) {
        blurController = new PreDrawBlurController(this, root, algorithm);
        invalidate();
        return blurController;
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurController != null) {
            blurController.draw(canvas);
        }
        super.draw(canvas);
    }
}
