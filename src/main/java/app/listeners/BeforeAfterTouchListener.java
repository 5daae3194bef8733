/*
 * Chooses a before-and-after touch behaviour by mode for one of several screens. Holding a finger
 * down shows the "before" state and lifting it shows the "after" state again. Depending on the
 * screen, this is done with a canvas compare mode, by swapping mask bitmaps, or by toggling views.
 * The mode given at construction decides which type target is cast to, so the two must match or
 * the cast throws ClassCastException. Five of the seven branches return false, so the view's own
 * touch handling still runs; the BGEditActivity and EditActivity branches return true and consume
 * the event.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import app.models.MaskState;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BeforeAfterTouchListener implements View.OnTouchListener {

    /**
     * Holding any type other than the one the mode expects makes the cast in onTouch throw
     * ClassCastException.
     */
    public final Object target; // AIFillActivity || BGCutoutActivity || BGEditActivity || EditActivity || ExpandResultsActivity || RemoveActivity || DropdownMenuEndIconDelegate
    /**
     * Values 0 to 5 select the screens labelled in onTouch; any other value treats target as the
     * dropdown delegate.
     */
    public final int mode;

    public BeforeAfterTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: // AIFillActivity
                AIFillActivity aifillactivity = (AIFillActivity)target;

                // Only ACTION_DOWN and ACTION_UP change anything here; moves and other actions
                // leave compare mode as it is.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(aifillactivity).a(null, "fill_before_after_click");
                    aifillactivity.canvas.setCompareMode(true); // Show original image while holding
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    aifillactivity.canvas.setCompareMode(false); // Show filled result when released
                }

                return false;
            case 1: // BGCutoutActivity
                BGCutoutActivity bgcutoutactivity = (BGCutoutActivity)target;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(bgcutoutactivity).a(null, "remove_bg_before_after_click");
                    // This is a reference comparison, so the swap is skipped only when the canvas
                    // holds that very Bitmap object, not an equal one.
                    if (bgcutoutactivity.cutoutCanvas.getMaskBitmap() == bgcutoutactivity.history.getOriginalState().bitmap) return false;
                    bgcutoutactivity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap((bgcutoutactivity.history.getOriginalState()).bitmap));
                    bgcutoutactivity.cutoutCanvas.invalidate();
                    return false;
                } else {
                    // Moves and any other action that is not an up leave the mask unchanged.
                    if (event.getAction() != MotionEvent.ACTION_UP) return false;
                    // On release the canvas goes back to the newest undo entry; getLast() throws
                    // on an empty deque, so undoStack needs at least one state here.
                    bgcutoutactivity.cutoutCanvas.setMaskBitmap(Bitmap.createBitmap(((MaskState) bgcutoutactivity.history.undoStack.getLast()).bitmap));
                    bgcutoutactivity.cutoutCanvas.invalidate();
                    return false;
                }
            case 2: // BGEditActivity
                BGEditActivity bgEditActivity = (BGEditActivity)target;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        FirebaseAnalytics.getInstance(bgEditActivity).a(null, "edit_bg_edit_before_after_click");
                        // Only ACTION_DOWN and ACTION_UP are acted on; other actions still reach
                        // the return true below.
                        bgEditActivity.binding.beforeImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        bgEditActivity.binding.beforeImage.setVisibility(View.GONE);
                        break;
                }
                // Returning true on ACTION_DOWN keeps the rest of the gesture, including
                // ACTION_UP, coming to this listener, so the before image is hidden again.
                return true;
            case 3: // EditActivity
                EditActivity editactivity = (EditActivity)target;

                // This runs for down, move and up alike, so the selection is cleared repeatedly
                // during one gesture.
                editactivity.clearSelectionState();
                // Every action is consumed; a touch on the bare canvas ends the selection.
                return true;
            case 4: // ExpandResultsActivity
                ExpandResultsActivity expandResultsActivity = (ExpandResultsActivity)target;

                // Here two image views are swapped instead of a canvas mode: the origin is shown
                // and the current image hidden while pressed, then the reverse on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    expandResultsActivity.originImage.setVisibility(View.VISIBLE);
                    expandResultsActivity.currentImage.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    expandResultsActivity.originImage.setVisibility(View.GONE);
                    expandResultsActivity.currentImage.setVisibility(View.VISIBLE);
                }
                return false;
            case 5: // RemoveActivity
                RemoveActivity removeactivity = (RemoveActivity)target;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(removeactivity).a(null, "remove_before_after_click");
                    removeactivity.removeCanvas.setCompareMode(true); // Show original image while holding
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    removeactivity.removeCanvas.setCompareMode(false); // Show result when released
                }

                // Returning false lets the canvas's own touch handling see the same events.
                return false;
            default: // DropdownMenuEndIconDelegate
                DropdownMenuEndIconDelegate owner = (DropdownMenuEndIconDelegate)target;
                // dropdownPopupDirty is false at the showHideDropdown() call unless this ACTION_UP comes
                // 0–300 ms after the previous one; e.g. ups at 1000 and 1200 ms give diff 200, so it
                // stays true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A negative diff, as after a wall-clock change, also counts as outside the
                    // window and clears the flag.
                    long thisTime = System.currentTimeMillis();
                    long diff = thisTime - owner.dropdownPopupActivatedAt;
                    boolean outsideWindow = !(diff >= 0 && diff <= 300);
                    if (outsideWindow) {
                        owner.dropdownPopupDirty = false;
                    }

                    // The flag is set and the timestamp refreshed only after the toggle, so the
                    // next ACTION_UP measures its 300 ms window from this one.
                    owner.showHideDropdown();
                    owner.dropdownPopupDirty = true;
                    owner.dropdownPopupActivatedAt = System.currentTimeMillis();
                }
                // Other actions are ignored, and false leaves the event to the view's normal
                // handling.
                return false;
        }
    }
}
