/*
 * Clears the rating dialog's animating flag when the star intro animation ends, so star clicks and
 * the rate button start responding.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final RatingDialog dialog;

    public AnimatorEndListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dialog.animating = false;
    }
}
