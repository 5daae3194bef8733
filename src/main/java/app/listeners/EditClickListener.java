/*
 * Runs the edit screen's text cancel, undo, add-text, delete-layer and sticker reload taps,
 * working directly on the activity's history stacks, layer list and canvas. Undo always leaves the
 * oldest step on the undo stack as a base and moves later steps to the redo stack. Deletion
 * removes a layer from both the canvas and the layer list before recording a history step.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.AppContext;
import model.EditLayer;
import model.EditStep;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;


/**
 * Handles the edit screen's buttons; action picks the behaviour: 0 cancels text input, 1 undoes, 2
 * adds a text layer, 4 deletes the selected layer, anything else reloads the sticker catalogue.
 */
public final class EditClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final EditActivity activity;

    public EditClickListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // cancel text input: hide the keyboard and show the toolbar again
                FirebaseAnalytics.getInstance(activity).a(null, "edit_input_text_cancel_click");
                final View view = activity.getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                activity.textAppBar.setVisibility(android.view.View.VISIBLE);
                activity.textInput.clearFocus();
                activity.textInput.setText("");
                activity.textInputLayout.setVisibility(android.view.View.GONE);
                break;
            case 1:
                // undo the last edit step

                EditActivity.UndoHistory history = activity.history;
                // Undo runs only with at least two steps, so the base step stays in place. For
                // example, an undo stack of 3 and an empty redo stack become 2 and 1 after one
                // tap.
                if (history.undoStack.size() > 1) {
                    // move the latest step to the redo stack
                    final EditStep step = history.undoStack.pop();
                    history.redoStack.push(step);
                    EditStep prevStep = history.undoStack.peek();
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_backward_click");
                    // When the undone step has action 1, the bitmap of the step now on top is
                    // shown. restoreHistoryState then gets the undone step first and the restored
                    // step second.
                    if (step.action == 1) {
                        activity.setDisplayImage(activity.imageView, prevStep.bitmap);
                    }
                    activity.restoreHistoryState(step, prevStep);
                    activity.redoButton.setAlpha(1.0f);
                    // Redo is enabled because it just received a step. Undo dims to 0.5 once only
                    // the base step remains.
                    final boolean canUndo = activity.history.undoStack.size() > 1;
                    activity.undoButton.setAlpha(canUndo ? 1 : 0.5f);
                }

                break;
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_add_text_click");
                int textLayerCount = 0;
                for (EditLayer layer : activity.layers) {
                    // Kind 1 layers are counted, and the add is refused only when the count is
                    // above 30. With 30 such layers a 31st is still added; with 31, the toast is
                    // shown instead.
                    if (layer.kind == 1) {
                        textLayerCount += 1;
                    }
                }
                if (textLayerCount > 30) {
                    AppContext.showToast(R.string.limit_text);
                } else {
                    activity.addTextItem(activity.getString(R.string.add_text_here));
                }
                break;
            case 4: {
                EditLayer selected = activity.selectedLayer;
                if (selected != null) {
                    // The layer leaves the canvas and the layer list before the selection is
                    // cleared and history code 2 is recorded, so the history entry is taken after
                    // the layer is gone.
                    activity.canvas.removeView(selected.getView());
                    activity.layers.remove(selected);
                    activity.clearSelectionState();
                    activity.recordHistory(2);
                }
                break;
            }
            // Code 3 has no case of its own and lands here along with every other unlisted code.
            default:
                activity.showStickerLoading();
                break;
        }
    }
}
