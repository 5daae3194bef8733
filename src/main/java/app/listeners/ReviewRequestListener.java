package app.listeners;

import android.app.Activity;

import app.flow.FlowClient;
import app.flowdata.FlowInfo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Once the in-app review request has an answer, starts the review flow over the activity. */
public final class ReviewRequestListener implements OnCompleteListener {
    public final Activity activity;
    public final FlowClient reviewManager;

    public ReviewRequestListener(Activity activity, FlowClient reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task task) {
        // A failed request ends the flow silently.
        if (task.isSuccessful()) {
            reviewManager.launch(activity, (FlowInfo) task.getResult());
        }
    }
}
