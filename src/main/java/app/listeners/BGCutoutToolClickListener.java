package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.models.MaskState;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * kind 0 steps back one mask state, 1 resets to the original mask, and any other value switches to
 * restore mode.
 */
public final class BGCutoutToolClickListener implements View.OnClickListener {

    public final BGCutoutActivity activity;
    public final int kind;

    public BGCutoutToolClickListener(BGCutoutActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_backward_click");
                // The first two entries are never popped; e.g. with size 3, one state moves to
                // redo and 2 remain.
                if (activity.history.undoStack.size() > 2) { // Ensure we have more than 2 states
                    // Remove the last state and get the previous one
                    Object last = activity.history.undoStack.pollLast();
                    // The popped state goes to the front of redoStack, so the newest undone state
                    // is redone first.
                    activity.history.redoStack.addFirst(last);

                    MaskState prevState = (MaskState) activity.history.undoStack.getLast();

                    // Restore the previous state
                    activity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(prevState.bitmap));
                    activity.cutoutCanvas.invalidate();

                    // Update buttons' visibility based on the new state
                    activity.updateButtonStates();

                    // Show nextText only while the mask differs from maskBitmap
                    boolean bitmapEquals = prevState.bitmap.sameAs(activity.maskBitmap);
                    // sameAs compares dimensions, config and pixel data, not object identity.
                    activity.nextText.setVisibility(bitmapEquals ? View.GONE : View.VISIBLE);
                }
                break;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_reverse_click");

                // Get the original state
                MaskState originalState = activity.history.getOriginalState();
                // The canvas is reset from getOriginalState(), not from the two entries kept
                // below.
                if (originalState != null) {
                    // Keep only the first two items in the history
                    Object firstItem = activity.history.undoStack.get(0);
                    // Needs at least two entries in undoStack, or get(1) fails.
                    Object secondItem = activity.history.undoStack.get(1);

                    // Clearing redoStack means nothing can be redone after a reset.
                    activity.history.undoStack.clear();
                    activity.history.redoStack.clear();
                    activity.history.undoStack.add(firstItem);
                    activity.history.undoStack.add(secondItem);

                    // Restore the original state to the canvas
                    activity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(originalState.bitmap));
                    activity.cutoutCanvas.invalidate();

                    // Update button states
                    activity.updateButtonStates();

                    // History stack is cleared, so show nextText
                    activity.nextText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_restore_click");
                // Only the mode changes; history and canvas are left untouched.
                activity.updateModeViews(BGCutoutCanvas.CanvasMode.RESTORE);
                break;
        }
    }
}
