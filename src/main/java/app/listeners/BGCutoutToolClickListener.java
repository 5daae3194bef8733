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

    public BGCutoutToolClickListener(BGCutoutActivity bgcutoutactivity, int kind) {
        this.kind = kind;
        this.activity = bgcutoutactivity;
    }

    @Override
    public final void onClick(View v) {
        int kindCode = kind;
        switch (kindCode) {
            case 0:
                BGCutoutActivity bgcutoutactivity = activity;

                FirebaseAnalytics.getInstance(bgcutoutactivity).a(null, "remove_bg_backward_click");
                // The first two entries are never popped; e.g. with size 3, one state moves to
                // redo and 2 remain.
                if (bgcutoutactivity.history.undoStack.size() > 2) { // Ensure we have more than 2 states
                    // Remove the last state and get the previous one
                    Object last = bgcutoutactivity.history.undoStack.pollLast();
                    // The popped state goes to the front of redoStack, so the newest undone state
                    // is redone first.
                    bgcutoutactivity.history.redoStack.addFirst(last);

                    MaskState prevState = (MaskState) bgcutoutactivity.history.undoStack.getLast();

                    // Restore the previous state
                    bgcutoutactivity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(prevState.bitmap));
                    bgcutoutactivity.cutoutCanvas.invalidate();

                    // Update buttons' visibility based on the new state
                    bgcutoutactivity.updateButtonStates();

                    // Show nextText only while the mask differs from maskBitmap
                    boolean bitmapEquals = prevState.bitmap.sameAs(bgcutoutactivity.maskBitmap);
                    // sameAs compares dimensions, config and pixel data, not object identity.
                    bgcutoutactivity.nextText.setVisibility(bitmapEquals ? View.GONE : View.VISIBLE);
                }
                break;
            case 1:
                BGCutoutActivity bgcutoutactivityfirst = activity;

                FirebaseAnalytics.getInstance(bgcutoutactivityfirst).a(null, "remove_bg_reverse_click");

                // Get the original state
                MaskState nextState = bgcutoutactivityfirst.history.getOriginalState();
                // The canvas is reset from getOriginalState(), not from the two entries kept
                // below.
                if (nextState != null) {
                    // Keep only the first two items in the history
                    Object firstItem = bgcutoutactivityfirst.history.undoStack.get(0);
                    // Needs at least two entries in undoStack, or get(1) fails.
                    Object secondItem = bgcutoutactivityfirst.history.undoStack.get(1);

                    // Clearing redoStack means nothing can be redone after a reset.
                    bgcutoutactivityfirst.history.undoStack.clear();
                    bgcutoutactivityfirst.history.redoStack.clear();
                    bgcutoutactivityfirst.history.undoStack.add(firstItem);
                    bgcutoutactivityfirst.history.undoStack.add(secondItem);

                    // Restore the original state to the canvas
                    bgcutoutactivityfirst.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(nextState.bitmap));
                    bgcutoutactivityfirst.cutoutCanvas.invalidate();

                    // Update button states
                    bgcutoutactivityfirst.updateButtonStates();

                    // History stack is cleared, so show nextText
                    bgcutoutactivityfirst.nextText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                BGCutoutActivity bgcutoutactivitysecond = activity;

                FirebaseAnalytics.getInstance(bgcutoutactivitysecond).a(null, "remove_bg_restore_click");
                // Only the mode changes; history and canvas are left untouched.
                bgcutoutactivitysecond.updateModeViews(BGCutoutCanvas.CanvasMode.RESTORE);
                break;
        }
    }
}
