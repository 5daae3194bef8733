// Stand-in for Play In-App Review's ReviewManager: the request succeeds and the flow completes without
// showing a review, as the store does when it decides not to ask.
package u1;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class f implements ReviewManager {
    private final p8.h_2 service;

    public f(p8.h_2 service) {
        this.service = service;
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> request = new TaskCompletionSource<>();
        request.setResult(new ReviewInfo());
        return request.getTask();
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.d("ReviewManager", "Review flow for " + service.packageName + " completed without a review");
        TaskCompletionSource<Void> flow = new TaskCompletionSource<>();
        flow.setResult(null);
        return flow.getTask();
    }
}
