/*
 * Handles the other background editor buttons by action code: 0 cancels the open edit panel, 1
 * redoes, 2 resets to the oldest recorded state, and any other code opens the color panel. Cancel
 * puts the canvas back to the top of the undo stack. Reset cuts the history down to its oldest
 * state.
 */
package app.listeners;

import android.view.View;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.EditState;

public final class BGEditToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final BGEditActivity activity;

    public BGEditToolbarClickListener(BGEditActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditState state;
        EditState st;
        switch (this.action) {
            case 0:
                activity.toolsBar.setVisibility(View.VISIBLE);
                activity.closeEditPanel();
                switch (app.enums.IntArrayFactory.ordinal(activity.editMode)) {
                    case 0:
                        activity.showResizePanel(false);
                        break;

                    case 3:
                        activity.showColorPanel(false);
                        break;

                    case 4:
                        activity.showImagePanel(false);
                        break;
                }
                BGEditCanvas bGEditCanvas = activity.canvas;
                // The top undo state is the last committed one, so applying it returns the canvas
                // to that state.
                st = bGEditCanvas.history.undoStack.peek();
                bGEditCanvas.applyState(st);
                return;

            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_redo_click");
                BGEditCanvas bGEditCanvas2 = activity.canvas;
                BGEditCanvas.History history = bGEditCanvas2.history;
                // Redo moves the newest redo state back onto the undo stack and applies it; with
                // an empty redo stack only the buttons are refreshed.
                if (!history.redoStack.isEmpty()) {
                    st = history.undoStack.peek();
                    state = history.redoStack.pop();
                    history.undoStack.push(state);
                    bGEditCanvas2.applyState(state);
                }
                activity.updateHistoryButtons();
                return;

            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_reset_click");
                BGEditCanvas bGEditCanvas3 = activity.canvas;
                BGEditCanvas.History resetHistory = bGEditCanvas3.history;
                // Index 0 is the oldest undo state; when the undo stack is empty, the canvas and
                // history are left as they are.
                EditState st2 = resetHistory.undoStack.isEmpty() ? null : resetHistory.undoStack.get(0);
                if (st2 != null) {
                    bGEditCanvas3.applyState(st2);
                    // After it is applied, the history is rebuilt as just that oldest state with
                    // nothing to redo; for example four undo and two redo states become one undo
                    // state and none to redo.
                    BGEditCanvas.History currentHistory = bGEditCanvas3.history;
                    st2 = currentHistory.undoStack.get(0);
                    currentHistory.undoStack.clear();
                    currentHistory.redoStack.clear();
                    currentHistory.undoStack.add(st2);
                }
                activity.updateHistoryButtons();
                return;

            default:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_color_click");
                // editMode 4 marks the color panel as open for the confirm and cancel branches,
                // and the adapter is pointed at the current selected color.
                activity.editMode = 4;
                activity.colorAdapter.select(activity.selectedColor);
                activity.colorList.scrollToPosition(activity.colorAdapter.selectedPosition);
                activity.panelTitle.setText(R.string.label_color);
                activity.showColorPanel(true);
                activity.toolsBar.setVisibility(View.INVISIBLE);
        }
    }
}
