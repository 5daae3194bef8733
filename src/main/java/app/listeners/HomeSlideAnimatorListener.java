/*
 * Per-frame update listener for the home screen's two animations, with kind choosing which one it
 * drives. In compare mode the animated int is an x position: the top layer is clipped to start
 * there and the slider is centred on it. Otherwise the int is an offset that moves the top layer
 * left and brings the comparison layer in from the container's right edge.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.talrovan.magiceraser.activities.HomeActivity;

public final class HomeSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind; // 0 = compare slider update, otherwise slide update
    public final HomeActivity activity;
    public HomeSlideAnimatorListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        switch (kind) {
            case 0: // compare slider update
                // The cast needs an Integer animated value, so the animator must produce ints; a
                // float animator would throw ClassCastException.
                int value = (int) anim.getAnimatedValue();

                // Update positions of topLayer
                activity.topLayer.setClipBounds(new Rect(value, 0, activity.topLayer.getWidth(), activity.topLayer.getHeight()));

                // Update slider position
                View panel = activity.sliderView;
                // Half the width is subtracted to centre the slider on the clip edge; value 300
                // and width 40 give x 280.
                panel.setX(value - panel.getWidth() / 2.0f);
                return;
            default: // slide update
                int offset = (int) anim.getAnimatedValue();

                // Update topLayer position
                activity.topLayer.setX(-offset);

                // Update comparisonLayer position
                activity.comparisonLayer.setX(activity.slideContainer.getWidth() - offset);
        }
    }
}
