/*
 * Runs RemoveActivity's mask and removal actions on click, chosen by index. Index 0 clears the
 * mask, 1 redoes a step, 2 starts object removal, 3 selects the lasso tool, and any other index
 * selects the deselect tool. Each case calls FirebaseAnalytics first, so that call happens even
 * when the action then does nothing. Clear and redo refresh the history buttons after changing the
 * canvas.
 */
package app.listeners;

import android.view.View;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class RemoveActionClickListener implements android.view.View.OnClickListener {

    public final int index;
    public final RemoveActivity activity;

    public RemoveActionClickListener(RemoveActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_clear_click");
                // With an empty mask, neither the clear nor the history-button refresh runs.
                if (!activity.removeCanvas.isMaskEmpty()) {
                    activity.removeCanvas.clear();
                    activity.updateHistoryButtons();
                }
                break;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_forward_click");
                if (activity.removeCanvas.canRedo()) {
                    activity.removeCanvas.redo();
                    activity.updateHistoryButtons();
                    // The same panel rule applies as after undo: an empty mask after redo shows
                    // resultControls, and any other mask shows maskControls.
                    if (activity.removeCanvas.isMaskEmpty()) {
                        activity.maskControls.setVisibility(View.GONE);
                        activity.resultControls.setVisibility(View.VISIBLE);
                    } else {
                        activity.maskControls.setVisibility(View.VISIBLE);
                        activity.resultControls.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_remove_click");
                // A clickable overlay takes taps itself, so views beneath it get none. The
                // animator only starts when it is not already running, so a second tap does not
                // restart it.
                activity.loadingOverlay.setClickable(true);
                if (!activity.loadingAnimator.isRunning()) {
                    activity.loadingAnimator.start();
                }
                // State 4 marks a removal that waits for the upload. From state 2 (an upload in
                // flight) only the state moves, and the upload's result starts the removal. From any
                // other state the request starts after the state is set.
                if (activity.state == 2) {
                    activity.state = 4;
                } else {
                    String imageId = activity.removeCanvas.getImageId();
                    // The state is set to 4 before uploadImage or requestRemoval is called, so
                    // each of them starts with state already at 4.
                    activity.state = 4;
                    // Upload the image first if the server does not know it yet
                    if (imageId == null) {
                        activity.uploadImage();
                    } else {
                        activity.requestRemoval();
                    }
                }
                break;
            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_lasso_click");
                activity.setTool(RemoveCanvas.RemoveTool.LASSO);
                break;
            default:
                // Reached for any index other than 0 to 3.
                FirebaseAnalytics.getInstance(activity).a(null, "remove_deselect_click");
                activity.setTool(RemoveCanvas.RemoveTool.DESELECT);
                break;
        }
    }

}
