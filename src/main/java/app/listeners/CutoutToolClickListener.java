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

/**
 * One listener for three cutout buttons, chosen by mode: 0 redo, 1 next, and any other value
 * switches to remove mode.
 */
public final class CutoutToolClickListener implements View.OnClickListener {
    public final int mode;
    public final BGCutoutActivity activity;

    public CutoutToolClickListener(BGCutoutActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        int i2 = 1;
        int i3 = 0;
        if (i == 0) {
            BGCutoutActivity activity2 = this.activity;
            activity2.getClass();
            FirebaseAnalytics.getInstance(activity2).a(null, "remove_bg_forward_click");
            // Redo does anything only when the redo stack holds an entry.
            if (activity2.history.redoStack.size() <= 0) {
                i2 = 0;
            }
            if (i2 != 0) {
                CutoutHistory cutoutHistory = activity2.history;
                // The state moves to the undo stack before it is applied, so it can be undone
                // again.
                Object polled = cutoutHistory.redoStack.pollFirst();
                cutoutHistory.undoStack.add(polled);
                MaskState pollFirst = (MaskState) polled;
                activity2.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(pollFirst.bitmap));
                activity2.cutoutCanvas.invalidate();
                activity2.updateButtonStates();
                // The next label is hidden (8) when the restored mask matches activity.maskBitmap,
                // and shown (0) otherwise.
                if (pollFirst.bitmap.sameAs(activity2.maskBitmap)) {
                    i3 = 8;
                }
                activity2.nextText.setVisibility(i3);
            }
        } else if (i != 1) {
            BGCutoutActivity activity3 = this.activity;
            activity3.getClass();
            FirebaseAnalytics.getInstance(activity3).a(null, "remove_bg_remove_click");
            activity3.updateModeViews(BGCutoutCanvas.CanvasMode.DELETE);
        } else {
            BGCutoutActivity activity4 = this.activity;
            activity4.getClass();
            FirebaseAnalytics.getInstance(activity4).a(null, "remove_bg_next_click");
            // Two tasks run in parallel on two threads; the third waits in the queue until one of
            // them frees a thread.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
            Handler handler = new Handler(Looper.getMainLooper());
            // On this branch i3 is still 0 and i2 still 1.
            Future future = newFixedThreadPool.submit(new CutoutTask(activity4, i3));
            Future submit = newFixedThreadPool.submit(new CutoutTask(activity4, i2));
            newFixedThreadPool.execute(new BackgroundTask(activity4, future, submit, handler, i3));
            newFixedThreadPool.shutdown();
        }
    }
}
