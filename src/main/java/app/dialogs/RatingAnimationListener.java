/*
 * Drives RatingDialog's star intro from a ValueAnimator's integer values. Each frame posts a
 * UiTask to the handler, which lights the stars below the current value. The first frame at value
 * 5 also pulses the fifth star and posts a DeferredUiAction with the dialog to the main looper,
 * 1.5 seconds later.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public final class RatingAnimationListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
  public final RatingDialog dialog;
  public final Handler handler;
  public final ImageView[] stars;
  /** The value of the previous frame, so that the pulse starts once, when the value reaches 5. */
  public int lastValue;

  public RatingAnimationListener(RatingDialog dialog, Handler handler, ImageView[] stars) {
    this.dialog = dialog;
    this.handler = handler;
    this.stars = stars;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    RatingDialog dialog = this.dialog;
    Handler handler = this.handler;
    ImageView[] stars = this.stars;

    // RatingDialog creates the animator with ofInt, so the value is an Integer; an animator of
    // floats would make this cast fail.
    int value = (Integer) animation.getAnimatedValue();
    handler.post(new UiTask(value, dialog, stars));
    // Once all five stars are lit, pulse the last one. The value stays 5 for several frames.
    boolean reachedFive = value == 5 && lastValue != 5;
    lastValue = value;
    if (reachedFive) {
      // The array must hold at least five views, or this index throws.
      final ImageView star = stars[4];
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(star, "scaleX", new float[]{1.0F, 1.5F, 1.0F});
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(star, "scaleY", new float[]{1.0F, 1.5F, 1.0F});
      // One repeat plays the 1.0 to 1.5 to 1.0 curve twice, so each scale animator runs 2 x 500 =
      // 1000 ms.
      scaleXAnimator.setRepeatCount(1);
      scaleYAnimator.setRepeatCount(1);
      scaleXAnimator.setDuration(500L);
      scaleYAnimator.setDuration(500L);
      AnimatorSet scaleAnimatorSet = new AnimatorSet();
      scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
      scaleAnimatorSet.setInterpolator(new LinearInterpolator());
      scaleAnimatorSet.start();
      (new Handler(Looper.getMainLooper())).postDelayed(new androidx.activity.DeferredUiAction(dialog, 14), 1500L);
    }
  }
}
