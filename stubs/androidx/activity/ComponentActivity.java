// Stand-in for AndroidX Activity's ComponentActivity: a lifecycle owner that launches activities for results through its registry.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The registry is a public field here; AndroidX keeps it private behind
 * getActivityResultRegistry().
 */
public class ComponentActivity extends Activity implements LifecycleOwner {
    /** The activity-result registry. */
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);
    private final Lifecycle lifecycle = new Lifecycle();
    private int nextLocalRequestCode;

    /** The executor that reports the activity fully drawn once its pending runnable has run. */
    public static final class ReportFullyDrawnExecutorImpl {
        /**
         * Never runs the runnable; AndroidX's executor runs it on the next draw.
         */
        public Runnable currentRunnable;
    }

    /** Call it before the activity starts, as the launchers' keys follow the call order. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // No lifecycle check here; AndroidX throws if this is called once the activity has
        // started.
        return activityResultRegistry.register("activity_rq#" + nextLocalRequestCode++, contract, callback);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDestroy();
    }
}
