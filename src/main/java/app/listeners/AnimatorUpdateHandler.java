/*
 * Copies a running ValueAnimator's value onto a target chosen by kind. Kind 0 fades a HomeActivity
 * view, 1 moves an onboarding before/after split, 2 fades an OverlayFader drawable, and any other
 * value fades a FadeEffect's view. Each case casts both the target and the animated value (to
 * Float), so they must match the kind.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import app.editor.panels.OnboardFragment;
import app.effects.BaseFadeEffect;
import app.effects.FadeEffect;
import app.overlay.OverlayFader;
import com.talrovan.magiceraser.activities.HomeActivity;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                homeActivity.getClass();
                homeActivity.fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                OnboardFragment onboardFragment = (OnboardFragment) this.target;
                onboardFragment.getClass();
                // x is the split position in pixels: the before image is clipped to its left x
                // pixels and the divider is centered on x, so x = 300 with a 20-pixel divider puts
                // the divider at 290.
                float x = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                onboardFragment.beforeImage.setClipBounds(new Rect(0, 0, (int) x, onboardFragment.beforeImage.getHeight()));
                View view = onboardFragment.divider;
                view.setX(x - (((float) view.getWidth()) / 2.0f));
                return;
            case 2:
                OverlayFader overlayFader = (OverlayFader) this.target;
                overlayFader.getClass();
                // The fraction is taken as 0..1 and scaled to a truncated 0..255 alpha, so 0.5
                // gives 127; fadeProgress keeps the unscaled value.
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                overlayFader.drawable.setAlpha((int) (255.0f * fraction));
                overlayFader.fadeProgress = fraction;
                return;
            default:
                BaseFadeEffect fadeEffect = (FadeEffect) this.target;
                fadeEffect.getClass();
                fadeEffect.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
