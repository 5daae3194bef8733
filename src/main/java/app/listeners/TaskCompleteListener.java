/*
 * Completion handler for two kinds of task, chosen by mode. Mode 0 takes a finished in-app review
 * request and starts the review flow from the save screen. Any other mode tells an
 * IntentTaskService that the task for an intent is done.
 */
package app.listeners;

import android.content.ContextWrapper;
import android.content.Intent;

import app.service.IntentTaskService;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.talrovan.magiceraser.activities.SaveActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int mode;
    public final ContextWrapper context;
    public final Object payload;

    public TaskCompleteListener(ContextWrapper context, Object payload, int mode) {
        this.mode = mode;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                SaveActivity saveActivity = (SaveActivity) this.context;
                ReviewManager reviewManager = (ReviewManager) this.payload;
                // A failed review request is dropped without any message.
                if (task.isSuccessful()) {
                    reviewManager.launchReviewFlow(saveActivity, (ReviewInfo) task.getResult()).addOnCompleteListener(new SaveTaskListener());
                }
                return;
            default:
                IntentTaskService service = (IntentTaskService) this.context;
                Intent intent = (Intent) this.payload;
                // Runs whether the task succeeded or failed.
                service.finishIntent(intent);
        }
    }
}
