// Stand-in for Play In-App Review's ReviewManager: the request succeeds and the flow completes without
// showing a review, as the store does when it decides not to ask.
package u1;

import android.app.Activity;
import android.util.Log;

import app.flow.FlowClient;
import app.flowdata.FlowInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class f implements FlowClient {
    private final p8.h_2 service;

    public f(p8.h_2 service) {
        this.service = service;
    }

    @Override
    public Task<FlowInfo> h() {
        TaskCompletionSource<FlowInfo> request = new TaskCompletionSource<>();
        request.setResult(new FlowInfo());
        return request.getTask();
    }

    @Override
    public Task<Void> launch(Activity activity, FlowInfo info) {
        Log.d("ReviewManager", "Review flow for " + service.packageName + " completed without a review");
        TaskCompletionSource<Void> flow = new TaskCompletionSource<>();
        flow.setResult(null);
        return flow.getTask();
    }
}
