/*
 * Handles BGCutoutActivity toolbar actions chosen by mode, each logged to Firebase Analytics
 * first. Mode 0 redoes the last undone mask, 1 starts building the final result in the background,
 * and any other value switches the canvas to delete mode. Redo moves states between the activity's
 * CutoutHistory stacks, the same stacks that CutoutResultHandler fills.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.models.CutoutHistory;
import app.models.MaskState;

public final class CutoutToolClickListener implements View.OnClickListener {
    public final int mode;
    public final BGCutoutActivity activity;

    public CutoutToolClickListener(BGCutoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int canRedo = 1;
        int nextVisibility = View.VISIBLE;
        if (mode == 0) {
            activity.getClass();
            FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_forward_click");
            // Redo needs at least one state on the redo stack; with none, the click is only
            // logged.
            if (activity.history.redoStack.size() <= 0) {
                canRedo = 0;
            }
            if (canRedo != 0) {
                CutoutHistory cutoutHistory = activity.history;
                // The first redo entry moves onto the undo stack and a new bitmap made from it is
                // set on the canvas, then the undo/redo buttons are refreshed to match the changed
                // stacks.
                Object polled = cutoutHistory.redoStack.pollFirst();
                cutoutHistory.undoStack.add(polled);
                MaskState state = (MaskState) polled;
                activity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(state.bitmap));
                activity.cutoutCanvas.invalidate();
                activity.updateButtonStates();
                // The next label is hidden when the restored mask matches activity.maskBitmap, and
                // shown otherwise.
                if (state.bitmap.sameAs(activity.maskBitmap)) {
                    nextVisibility = View.GONE;
                }
                activity.nextText.setVisibility(nextVisibility);
            }
        } else if (mode != 1) {
            activity.getClass();
            FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_remove_click");
            activity.updateModeViews(BGCutoutCanvas.CanvasMode.DELETE);
        } else {
            activity.getClass();
            FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_next_click");
            // The two CutoutTask jobs (kinds 0 and 1) take both pool threads, so BackgroundTask
            // waits in the queue until one of them finishes. It gets both futures plus a Handler
            // on the main looper, which runs posted work on the UI thread. shutdown lets queued
            // work complete but accepts no new tasks.
            ExecutorService executor = Executors.newFixedThreadPool(2);
            Handler handler = new Handler(Looper.getMainLooper());
            Future maskFuture = executor.submit(new CutoutTask(activity, 0));
            Future imageFuture = executor.submit(new CutoutTask(activity, 1));
            executor.execute(new BackgroundTask(activity, maskFuture, imageFuture, handler, 0));
            executor.shutdown();
        }
    }
}
