/*
 * Before/after comparison banner in which a cover view slides from the right edge to the left and
 * back forever, with beforeImage clipped to the area left of it. startSlide builds the animator,
 * and AnimatorUpdateDispatcher with type 0 applies each value to the clip and to the cover
 * position. onAttachedToWindow starts the slide and onDetachedFromWindow cancels it. Each attach
 * builds a new animator and overwrites the field.
 */
package app.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrovan.magiceraser.R;
import com.google.android.material.card.MaterialCardView;

public final class ImageSliderBanner extends ConstraintLayout {

    public Context context;
    public ValueAnimator animator;
    public ImageView beforeImage, afterImage;
    public ImageView hotBadge;
    public View coverView;
    public TextView titleView;

    public ImageSliderBanner(Context context) {
        super(context);
        this.context = context;

        View.inflate(context, R.layout.banner_image_slider, this);

        beforeImage = this.findViewById(R.id.iv_before_image);
        afterImage = this.findViewById(R.id.iv_after_image);

        coverView = this.findViewById(R.id.vw_cover_slider);
        titleView = this.findViewById(R.id.tv_title);

        MaterialCardView sliderCard = this.findViewById(R.id.cv_image_slider);

        hotBadge = this.findViewById(R.id.iv_hot);
        // Hidden by default until setHot(true).
        hotBadge.setVisibility(View.GONE);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(context.getString(resId));
    }

    public void setBeforeImage(@DrawableRes int resId) {
        beforeImage.setImageResource(resId);
    }

    public void setAfterImage(@DrawableRes int resId) {
        afterImage.setImageResource(resId);
    }

    public void setHot(boolean isHot) {
        hotBadge.setVisibility(isHot ? View.VISIBLE : View.GONE);
    }

    public final void startSlide() {
        // Not laid out yet: retry once the view has a width.
        if (getWidth() == 0) {
            // post queues the action on the view's UI-thread message queue instead of running it
            // now.
            post(new androidx.activity.ActionRunnable(this, 16));
            return;
        }

        // Example: a width of 1000 and a cover width of 40 give startX 960, so the cover starts
        // flush with the right edge and all of beforeImage left of it shows.
        float startX = getWidth() - this.coverView.getWidth();
        coverView.setX(startX);
        beforeImage.setClipBounds(new Rect(0, 0, (int) startX, beforeImage.getHeight()));

        animator = ValueAnimator.ofFloat(startX, 0f);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        // With tension 0 this interpolator reduces to t cubed, so each sweep starts slowly and
        // speeds up, with no backward swing.
        animator.setInterpolator(new AnticipateInterpolator(0f));
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSlide();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
