// Stand-in for Play In-App Review's ReviewManager: request a review flow, then launch it.
package app.flow;

import android.app.Activity;

import app.flowdata.FlowInfo;

import com.google.android.gms.tasks.Task;

public interface FlowClient {
    // requestReviewFlow
    Task<FlowInfo> h();

    // launchReviewFlow
    Task<Void> launch(Activity activity, FlowInfo info);
}
