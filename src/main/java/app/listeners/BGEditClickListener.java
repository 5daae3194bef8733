/*
 * Handles clicks on the background editor's buttons, and each instance's branch is chosen by the
 * action code it was built with. Action 0 saves, 1 confirms the open edit panel and commits it to
 * history, 2 undoes, 3 opens the resize panel, and any other code opens the background image
 * panel. Confirming copies the pending choice into the selected one before commitState. Undo
 * leaves the bottom state of the undo stack in place.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.EditState;
import resize.ResizeRatio;
import app.ui.adapters.SizeAdapter;
import app.util.PermissionChecker;

public final class BGEditClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it picks the branch that onClick runs.
     */
    public final int action;
    public final BGEditActivity activity;

    public BGEditClickListener(BGEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_next_save");
                // Without write-storage permission the click ends here and nothing is saved,
                // though the FirebaseAnalytics call above has already run.
                if (!PermissionChecker.checkWriteStoragePermission(activity)) {
                    return;
                }
                activity.saveImage();
                break;

            case 1:
                activity.toolsBar.setVisibility(View.VISIBLE);
                activity.closeEditPanel();
                Bundle bundle = new Bundle();
                // The inner switch uses IntArrayFactory.ordinal(editMode), not editMode itself; a
                // value with no case still closes the panel, commits and refreshes the buttons.
                switch (app.enums.IntArrayFactory.ordinal(activity.editMode)) {
                    case 0:
                        // The pending choice becomes the selected one only on confirm; the
                        // toolbar's cancel branch applies the top undo state and copies nothing.
                        activity.selectedSize = activity.pendingSize;
                        activity.showResizePanel(false);
                        bundle.putString("size", activity.selectedSize.name());
                        FirebaseAnalytics.getInstance(activity).a(bundle, "edit_bg_edit_resize_click_done");
                        break;
                    case 3:
                        activity.selectedColor = activity.pendingColor;
                        activity.showColorPanel(false);
                        FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_color_click_done");
                        break;
                    case 4:
                        activity.selectedImage = activity.pendingImage;
                        activity.showImagePanel(false);
                        FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_image_click_done");
                        break;
                }
                // The commit runs for every confirm, whichever panel was open, and the buttons are
                // refreshed after it so they see the new history.
                activity.canvas.commitState();
                activity.updateHistoryButtons();
                break;

            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_undo_click");
                BGEditCanvas canvas = activity.canvas;
                BGEditCanvas.History history = canvas.history;
                // Undo needs at least two states: the top one moves to the redo stack and the one
                // below is applied. With a single state nothing changes, and only the buttons are
                // refreshed.
                if (history.undoStack.size() > 1) {
                    EditState current = history.undoStack.pop();
                    history.redoStack.push(current);
                    canvas.applyState(history.undoStack.peek());
                }
                activity.updateHistoryButtons();
                break;

            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_resize_click");
                // editMode is set before the panel opens, because the confirm and cancel branches
                // switch on it to know which panel to close.
                activity.editMode = 1;
                SizeAdapter sizeAdapter = activity.sizeAdapter;
                ResizeRatio targetSize = activity.selectedSize;
                int index = 0;
                // Linear search for the item whose ratio is identical (==) to selectedSize. When
                // none matches, selectedPosition keeps its earlier value, no change is notified,
                // and the list scrolls to that old position.
                while (index < sizeAdapter.items.size()) {
                    if (targetSize == sizeAdapter.items.get(index).ratio) {
                        sizeAdapter.selectedPosition = index;
                        sizeAdapter.notifyDataSetChanged();
                        break;
                    }
                    index++;
                }
                activity.sizeList.scrollToPosition(activity.sizeAdapter.selectedPosition);
                activity.panelTitle.setText(R.string.label_resize);
                activity.showResizePanel(true);
                // The tools bar stays hidden while a panel is open; the confirm and cancel
                // branches make it visible again.
                activity.toolsBar.setVisibility(View.INVISIBLE);
                break;
                
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_image_click");
                activity.editMode = 5;
                activity.backgroundAdapter.select(activity.selectedImage);
                activity.imageList.scrollToPosition(activity.backgroundAdapter.selectedPosition);
                activity.panelTitle.setText(R.string.label_image);
                activity.showImagePanel(true);
                activity.toolsBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
