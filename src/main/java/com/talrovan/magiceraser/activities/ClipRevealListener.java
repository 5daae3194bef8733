/*
 * Finishes a reveal transition in HomeActivity by listening to an animator. At start it shows
 * nextImageView and revealDivider. At end it moves the next image's drawable into
 * currentImageView, restores the resting layout and notifies the TransitionCallback.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

public final class ClipRevealListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;
    public final HomeActivity.TransitionCallback callback;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Restores the clip bounds to the view's full width and height, so the drawable copied in
        // on the next line shows uncropped.
        this.activity.currentImageView.setClipBounds(new Rect(0, 0, this.activity.currentImageView.getWidth(), this.activity.currentImageView.getHeight()));
        this.activity.currentImageView.setImageDrawable(this.activity.nextImageView.getDrawable());
        this.activity.nextImageView.setVisibility(View.INVISIBLE);
        this.activity.revealDivider.setX(0);
        this.activity.revealDivider.setVisibility(View.INVISIBLE);
        // Called last, once every view is back at rest, so the callback sees a finished state.
        this.callback.onTransitionEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.nextImageView.setVisibility(View.VISIBLE);
        this.activity.revealDivider.setVisibility(View.VISIBLE);
    }

    public ClipRevealListener(HomeActivity activity, HomeActivity.TransitionCallback transitionCallback) {
        super();
        this.activity = activity;
        callback = transitionCallback;
    }
}
