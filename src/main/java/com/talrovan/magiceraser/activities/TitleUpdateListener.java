/*
 * Handles the start and end of an image transition in HomeActivity and updates the title for the
 * page at position. On start it shows nextImageView and picks titleView's text and color from the
 * feature type of position. On end it resets both image views' X to 0, moves the next drawable
 * into currentImageView, hides nextImageView and calls the TransitionCallback.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talrovan.magiceraser.R;

import app.enums.IntArrayFactory;

public final class TitleUpdateListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;
    public final int position;
    public final HomeActivity.TransitionCallback callback;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.currentImageView.setX(0);
        activity.currentImageView.setImageDrawable(activity.nextImageView.getDrawable());
        activity.nextImageView.setX(0);
        activity.nextImageView.setVisibility(View.INVISIBLE);
        callback.onTransitionEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.nextImageView.setVisibility(View.VISIBLE);
        int featureType = HomeActivity.getFeatureType(position);
        String title;
        // Ordinal 2 gives the background title, 3 the second onboarding title, 8 the AI filters
        // title, and any other value the remove object title.
        switch (IntArrayFactory.ordinal(featureType)) {
            case 2:
                title = activity.getString(R.string.edit_background);
                break;
            case 3:
                title = activity.getString(R.string.title_onboarding_2);
                break;
            case 8:
                title = activity.getString(R.string.ai_filters);
                break;
            default:
                title = activity.getString(R.string.remove_object);
                break;
        }
        activity.titleView.setText(title);
        int colorType = IntArrayFactory.ordinal(featureType);
        // Text is black for ordinals 2 and 8 and white otherwise; for example, ordinal 3 shows the
        // onboarding title in white.
        activity.titleView.setTextColor(activity.getResources().getColor(colorType != 2 && colorType != 8 ? R.color.white : R.color.text_black));
    }

    public TitleUpdateListener(HomeActivity activity, int position, HomeActivity.TransitionCallback transitionCallback) {
        super();
        this.activity = activity;
        this.position = position;
        callback = transitionCallback;
    }
}
