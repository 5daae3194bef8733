/*
 * Handles touches on compare controls, with index choosing both the behaviour and the type that
 * target must have. Index 0 swaps AIFiltersActivity's original and current images while the
 * control is pressed. Index 1 shows EditActivity's first history step on press and returns to the
 * latest step on release. Any other index passes the event to TouchHandler.handleTouch, with
 * target cast to TouchHandler.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import model.EditStep;
import app.views.TouchHandler;

public final class CompareTouchListener implements android.view.View.OnTouchListener {

    public final int index;
    public final KeyEvent.Callback target;

    public CompareTouchListener(KeyEvent.Callback target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        switch (index) {
            case 0: {
                AIFiltersActivity activity = (AIFiltersActivity) target;
                // Show the original image while pressed
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.originImage.setVisibility(View.VISIBLE);
                    activity.currentImage.setVisibility(View.GONE);
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    activity.originImage.setVisibility(View.GONE);
                    activity.currentImage.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
            case 1: {
                EditActivity activity = (EditActivity) target;
                // Both ends of undoStack are read on every event, moves included. With three
                // steps, a press shows step 0 and a release shows step 2; with only one step, both
                // are the same entry.
                EditStep current = activity.history.undoStack.peek();
                EditStep original = activity.history.undoStack.get(0);
                int action = e.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        activity.setDisplayImage(activity.imageView, current.bitmap);
                        activity.restoreHistoryState(original, current);
                    }
                } else {
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_before_after_click");
                    activity.setDisplayImage(activity.imageView, original.bitmap);
                    activity.restoreHistoryState(current, original);
                }
                // Consuming the press keeps the later release coming to this listener.
                return true;
            }
            default:
                return TouchHandler.handleTouch((TouchHandler) target, view, e);
        }
    }

}
