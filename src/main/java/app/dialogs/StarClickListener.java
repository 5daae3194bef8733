/*
 * Applies a star pick in RatingDialog. It replaces the intro text with the title and description,
 * shows the RatingItem for the picked star, pops the icon, stores the rating and repaints the star
 * row. Clicks are ignored while the intro animation runs.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.talrovan.magiceraser.R;

import app.models.RatingItem;

public final class StarClickListener implements android.view.View.OnClickListener {
  public final RatingDialog dialog;
  public final int index;
  public final ImageView[] stars;

  public StarClickListener(int index, RatingDialog dialog, ImageView[] stars) {
    this.dialog = dialog;
    this.index = index;
    this.stars = stars;
  }

  @Override
  public final void onClick(View v) {
    RatingDialog dialog = this.dialog;
    int index = this.index;
    ImageView[] stars = this.stars;
    if (!dialog.animating) {
      // The intro text gives way to the title and description.
      dialog.ratingIntro.setVisibility(View.GONE);
      dialog.ratingTextLayout.setVisibility(View.VISIBLE);
      // index is 0-based, so the third star (index 2) shows the item at position 2 and sets rating
      // to 3 further down.
      dialog.icon.setImageResource(((RatingItem) dialog.items.get(index)).iconRes);
      dialog.rateUsView.setText(((RatingItem) dialog.items.get(index)).buttonTextRes);
      dialog.rateUsView.setAlpha(1.0F);
      dialog.ratingTitle.setText(((RatingItem) dialog.items.get(index)).titleRes);
      dialog.ratingDesc.setText(((RatingItem) dialog.items.get(index)).descriptionRes);
      ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(dialog.icon, "scaleX", new float[]{1.0F, 1.5F});
      ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(dialog.icon, "scaleY", new float[]{1.0F, 1.5F});
      ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(dialog.icon, "scaleX", new float[]{1.5F, 1.0F});
      ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(dialog.icon, "scaleY", new float[]{1.5F, 1.0F});
      scaleUpX.setDuration(200L);
      scaleUpY.setDuration(200L);
      scaleDownX.setDuration(200L);
      scaleDownY.setDuration(200L);
      AnimatorSet scaleAnim = new AnimatorSet();
      // The X and Y scales grow to 1.5 together over 200 ms, then both shrink back over another
      // 200 ms, 400 ms in all.
      scaleAnim.play(scaleUpX).with(scaleUpY).before(scaleDownX);
      scaleAnim.play(scaleDownX).with(scaleDownY);
      scaleAnim.start();
      dialog.rating = index + 1;

      int i;
      // Stars 0 through index become active; with index 2, stars 0 to 2 are lit and the next loop
      // clears 3 and 4.
      for (i = 0; i <= index; ++i) {
        stars[i].setImageDrawable(dialog.getContext().getDrawable(R.drawable.ic_star_active));
      }

      // Starts at rating, which equals index + 1, so the two loops cover each star exactly once.
      for (i = dialog.rating; i < stars.length; ++i) {
        stars[i].setImageDrawable(dialog.getContext().getDrawable(R.drawable.ic_star));
      }

    }
  }
}
