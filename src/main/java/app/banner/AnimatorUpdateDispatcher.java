/*
 * Single ValueAnimator listener whose type picks what the animated Float drives. Type 0 moves an
 * ImageSliderBanner's reveal edge, 1 scales a ScaleEffect's view equally on both axes, and any
 * other value sets a FadeEffect view's alpha. The target must match the type, or the cast throws
 * ClassCastException.
 */
package app.banner;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import app.effect.FadeEffect;
import app.effect.ScaleEffect;
import app.effect.ViewEffect;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (type) {
            default:
                ViewEffect fade = (FadeEffect) target;
                float alphaValue = (Float) animator.getAnimatedValue();
                fade.view.setAlpha(alphaValue);
                break;

            case 1:
                ViewEffect scale = (ScaleEffect) target;
                float scaleValue = (Float) animator.getAnimatedValue();
                scale.view.setScaleX(scaleValue);
                scale.view.setScaleY(scaleValue);
                break;

            case 0:
                ImageSliderBanner banner = (ImageSliderBanner) target;
                float coverX = (Float) animator.getAnimatedValue();
                // Example: coverX 120 clips beforeImage to x 0..120, and the cover view sits at x
                // 120, marking the edge.
                banner.beforeImage.setClipBounds(new Rect(0, 0, (int) coverX, banner.beforeImage.getHeight()));
                banner.coverView.setX(coverX);
                break;
        }
    }
}
