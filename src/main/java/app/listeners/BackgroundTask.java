/*
 * Runs one of three background jobs chosen by kind, on whichever thread executes it. The target
 * and the three operand fields hold that job's inputs, and each branch casts them to the types it
 * expects, so a kind paired with the wrong objects throws ClassCastException. Kind 0 waits on two
 * futures and posts their URIs through a handler. Kind 1 schedules a transport event through the
 * scheduler's backend registry. Any other kind hands its four objects to AsyncRunner.execute.
 */
package app.listeners;

import android.net.Uri;
import android.os.Handler;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGCutoutActivity;

import app.async.AsyncRunner;
import app.common.AppContext;
import app.continuation.Continuation;
import app.results.ResultHolder;
import app.tasks.SchedulerTask;
import app.util.Strings;

import java.util.concurrent.Future;

/** Shared runnable; {@code kind} selects which background job runs. */
public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch in run(): 0, 1, or any other value for the AsyncRunner job.
     */
    public final int kind;
    /**
     * Meaning depends on kind; the casts at the top of each branch show the type each branch
     * requires.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public BackgroundTask(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BGCutoutActivity activity = (BGCutoutActivity) this.target;
                Future maskFuture = (Future) this.first;
                Future imageFuture = (Future) this.second;
                Handler handler = (Handler) this.third;
                try {
                    // Each get() blocks the calling thread until its future completes, with the
                    // mask awaited before the image; the runnable then receives the image URI
                    // before the mask URI.
                    Uri maskUri = (Uri) maskFuture.get();
                    Uri imageUri = (Uri) imageFuture.get();
                    handler.post(new androidx.emoji2.text.ImageActionRunnable(activity, imageUri, maskUri, 1));
                    return;
                } catch (Exception e) {
                    // Any failure, including interruption, is reported to the user, who stays on
                    // the cutout.
                    handler.post(() -> AppContext.showToast(R.string.something_went_wrong));
                }
            }
            case 1: {
                DefaultScheduler scheduler = (DefaultScheduler) this.target;
                TransportContext context = (TransportContext) this.first;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.second;
                EventInternal event = (EventInternal) this.third;
                try {
                    // The backend is found by the context's backend name.
                    TransportBackend backend = scheduler.backendRegistry.get(context.getBackendName());
                    // With no registered backend the event is not sent; the warning and the
                    // IllegalArgumentException passed to the callback both carry the missing name.
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                        DefaultScheduler.LOGGER.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event first, and the decorated record is what
                        // the critical section stores. The callback gets null only after
                        // runCriticalSection returns.
                        EventInternal record = backend.decorate(event);
                        scheduler.guard.runCriticalSection(new SchedulerTask(scheduler, context, record, 1));
                        callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Failures from the lookup, from decorate or from the critical section are
                    // logged with their message and handed to the callback as the error.
                    DefaultScheduler.LOGGER.warning(Strings.newBuilder("Error scheduling event ").append(e.getMessage()).toString());
                    callback.onSchedule(e);
                }
                return;
            }
            default:
                // Reached by every kind other than 0 and 1.
                AsyncRunner.execute((AsyncRunner.Task) this.target, (ResultHolder) this.first, (TransportContext) this.second, (Continuation) this.third);
                return;
        }
    }
}
