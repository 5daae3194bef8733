/*
 * After each stroke on the cutout canvas, pushes the current mask onto the activity's undo history
 * and refreshes its button states. It then shows or hides the Next text by comparing the mask with
 * the activity's maskBitmap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

import app.models.CutoutHistory;
import app.models.MaskState;

/**
 * Canvas listener tied to one BGCutoutActivity: a finished stroke becomes an undo step.
 */
public final class BGCutoutTouchUpListener extends BGCutoutCanvas.Listener {

    public final BGCutoutActivity activity;

    public BGCutoutTouchUpListener(BGCutoutActivity activity) {

        this.activity = activity;
    }

    /** Records the mask after the stroke (at most 20 steps, redo cleared) and shows Next if it changed. */
    @Override
    public void onTouch() {
        Bitmap mask = activity.cutoutCanvas.getMaskBitmap();
        CutoutHistory history = activity.history;
        // Trims from the oldest end until there is room, so the stack holds at most 20 entries
        // after the push.
        while (history.undoStack.size() >= 20) {
            history.undoStack.removeFirst();
        }
        history.undoStack.addLast(new MaskState(Bitmap.createBitmap(mask)));
        history.redoStack.clear();
        activity.updateButtonStates();
        // sameAs compares size, config and pixels, so Next hides again when later strokes restore
        // the starting mask.
        activity.nextText.setVisibility(mask.sameAs(activity.maskBitmap) ? View.GONE : View.VISIBLE);
    }
}
