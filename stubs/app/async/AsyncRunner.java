// Stand-in for data transport's upload runner: runs a task and hands its result to the continuation.
package app.async;

import com.google.android.datatransport.runtime.TransportContext;

import app.continuation.Continuation;
import app.results.ResultHolder;

public final class AsyncRunner {
    private AsyncRunner() {
    }

    public static void execute(Task task, ResultHolder holder, TransportContext context, Continuation continuation) {
        continuation.onResult(task.run(context), holder);
    }

    /** Work done for one transport context. */
    public interface Task {
        Object run(TransportContext context);
    }
}
