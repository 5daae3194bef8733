/*
 * Completion listener for a Play services Task that takes no action when the task finishes,
 * whatever its outcome.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SaveTaskListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
    }
}
