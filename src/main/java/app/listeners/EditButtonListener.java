/*
 * Drives the edit screen's text confirm, redo, reload and save buttons, with the action code given
 * at construction choosing the branch. Confirming copies the trimmed input into the selected text
 * layer, loads that layer's settings into the text panels the first time, and posts a deferred
 * follow-up. Redo moves one step from the redo stack to the undo stack and restores the state
 * between the two steps. Saving checks subscription and permission, then hands a deferred task to
 * a one-shot background executor.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.banner.OutlineTextView;
import app.editor.panels.TextAlignmentFragment;
import app.editor.panels.TextColorFragment;
import model.FontItem;
import model.EditStep;
import app.util.PermissionChecker;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles edit screen buttons: 0 confirms text input, 1 redoes, 2 reloads the font catalogue,
 * anything else saves the result.
 */
public final class EditButtonListener implements android.view.View.OnClickListener {
    public final int action;
    public final EditActivity activity;

    public EditButtonListener(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_input_text_confirm_click");
                // Precondition: the selected layer's view must be an OutlineTextView, or the cast
                // throws.
                if (activity.selectedLayer != null) {
                    final OutlineTextView editText = (OutlineTextView)activity.selectedLayer.getView();
                    if (editText != null) {
                        // The keyboard is hidden through whichever view has focus. With no focused
                        // view there is no window token, and that step is skipped.
                        final View focused = activity.getCurrentFocus();
                        if (focused != null) {
                            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
                        }
                        activity.textInputLayout.setVisibility(View.GONE);
                        activity.textInput.clearFocus();
                        // The text is read and trimmed before the input is cleared, so a typed "
                        // Hi " reaches the layer as "Hi".
                        final String text = activity.textInput.getText().toString().trim();
                        activity.textInput.setText("");
                        activity.textInputLayout.setVisibility(View.GONE);
                        editText.setText(text);
                        // load the edited layer's settings into the text panels once
                        if (!activity.textPanelsSynced) {
                            // The sync runs only when all five panels are non-null. The synced
                            // flag below is set either way.
                            if (activity.selectedLayer != null) {
                                if (activity.colorPanel != null) {
                                    if (activity.opacityPanel != null)  {
                                        if (activity.fontPanel != null)  {
                                            if (activity.outlinePanel != null) {
                                                if (activity.alignPanel != null) {
                                                    final TextColorFragment colorPanel = activity.colorPanel;
                                                    colorPanel.selectColor(editText.getCurrentTextColor());
                                                    // Alpha in 0..1 is scaled to a percentage and
                                                    // truncated by the int cast, so alpha 0.756 gives
                                                    // 75.
                                                    activity.opacityPanel.setOpacity((int) (editText.getAlpha() * 100));
                                                    // The pending font is selected only when it has a
                                                    // file and that file exists. Otherwise the font
                                                    // panel keeps its current choice.
                                                    final FontItem image = activity.selectedLayer.pendingFont;
                                                    if (image != null) {
                                                        boolean exists = false;
                                                        if (image.file != null) {
                                                            exists = image.file.exists();
                                                        }
                                                        if (exists) {
                                                            activity.fontPanel.setSelectedFont(activity.selectedLayer.pendingFont);
                                                        }
                                                    }
                                                    // The stored outline width is divided by 0.2, so a
                                                    // width of 1.0 appears as 5 on the outline panel.
                                                    activity.outlinePanel.setOutline(activity.selectedLayer.outlineWidth / 0.2f, activity.selectedLayer.outlineColor);
                                                    TextAlignmentFragment.Alignment alignment;
                                                    // Alignment is pushed to the panel only when it
                                                    // differs from the layer's, which avoids a redundant
                                                    // update.
                                                    if ((alignment = activity.selectedLayer.alignment) != activity.alignPanel.alignment) {
                                                        activity.alignPanel.setAlignment(alignment);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        activity.textPanelsSynced = true;
                        activity.textAppBar.setVisibility(View.VISIBLE);
                        // The follow-up is queued on the text view, so it runs after this click
                        // handler returns.
                        editText.post(new EditDeferredRunnable(activity, 0));
                    }
                }
                break;
            case 1:
                // Redo needs a non-empty redo stack. The undo top is read before the push, so
                // restoreHistoryState receives the step being left first and the redone step
                // second.
                EditActivity.UndoHistory history = activity.history;
                if (!history.redoStack.isEmpty()) {
                    final EditStep current = history.undoStack.peek();
                    final EditStep redone = history.redoStack.pop();
                    history.undoStack.push(redone);
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_forward_click");
                    // Only when the redone step has action 1 is its bitmap put on the image view.
                    // Other steps rely on restoreHistoryState alone.
                    if (redone.action == 1) {
                        activity.setDisplayImage(activity.imageView, redone.bitmap);
                    }
                    activity.restoreHistoryState(current, redone);
                    float alpha = 1.0f;
                    // Undo is made fully opaque. Redo stays at 1.0 while steps remain and drops to
                    // 0.5 once its stack is empty.
                    activity.undoButton.setAlpha(1.0f);
                    if (!activity.history.redoStack.isEmpty()) {
                        view = activity.redoButton;
                    } else {
                        view = activity.redoButton;
                        alpha = 0.5f;
                    }
                    view.setAlpha(alpha);
                }
                return;
            case 2:
                activity.showMetadataLoading();
                break;
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_next_save");
                // Subscribers save after the permission check. Non-subscribers open billing when
                // isProcessedPro is true, and otherwise take the same save path.
                if (activity.hasSubscription()) {
                    if (PermissionChecker.checkWriteStoragePermission(activity)) {
                        // The loading layout is shown, the image is hidden and the selection is
                        // cleared before the background task is submitted.
                        activity.loadingLayout.setVisibility(View.VISIBLE);
                        activity.imageView.setVisibility(View.INVISIBLE);
                        activity.clearSelectionState();
                        // Each tap creates a new single-thread executor for this save task, shut
                        // down once the task is handed over.
                        ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                        saveExecutor.submit(new androidx.activity.DeferredUiAction(activity, 9));
                        // After shutdown the executor accepts no new work but still runs the
                        // submitted task, so its thread ends when the save task finishes.
                        saveExecutor.shutdown();
                    }
                } else {
                    if (activity.isProcessedPro) {
                        Intent intent = new Intent(activity, BillingActivity.class);
                        activity.startActivity(intent);
                    } else {
                        if (PermissionChecker.checkWriteStoragePermission(activity)) {
                            activity.loadingLayout.setVisibility(View.VISIBLE);
                            activity.imageView.setVisibility(View.INVISIBLE);
                            activity.clearSelectionState();
                            ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                            saveExecutor.submit(new androidx.activity.DeferredUiAction(activity, 9));
                            saveExecutor.shutdown();
                        }
                    }
                }
                break;
        }
    }
}
