/*
 * Second step of Play in-app review. Registered on the task that requests a ReviewInfo, it passes
 * the result to launchReviewFlow with the stored activity as host.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/** Once the in-app review request has an answer, starts the review flow over the activity. */
public final class ReviewRequestListener implements OnCompleteListener {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewRequestListener(Activity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task task) {
        // A failed request ends the flow silently.
        if (task.isSuccessful()) {
            // The result is cast to ReviewInfo, so this listener must be attached only to that
            // request's task.
            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
