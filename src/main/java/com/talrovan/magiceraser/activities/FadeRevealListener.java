/*
 * Animator listener for a fade transition in HomeActivity. On start it shows nextImageView; on end
 * it restores currentImageView to full opacity, gives it the next drawable, hides nextImageView
 * and signals the TransitionCallback.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeRevealListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;
    public final HomeActivity.TransitionCallback callback;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Alpha goes back to 1 before the swap so the new drawable appears fully opaque.
        activity.currentImageView.setAlpha(1.0f);
        activity.currentImageView.setImageDrawable(activity.nextImageView.getDrawable());
        activity.nextImageView.setVisibility(View.INVISIBLE);
        callback.onTransitionEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.nextImageView.setVisibility(View.VISIBLE);
    }

    public FadeRevealListener(HomeActivity activity, HomeActivity.TransitionCallback transitionCallback) {
        super();
        this.activity = activity;
        callback = transitionCallback;
    }
}
