/*
 * Handles the remaining AI fill screen taps, keyed by a constructor action code: 0 opens the
 * prompt history sheet, 1 steps the canvas forward, 2 starts a fill request, 3 and 4 select the
 * brush or deselect tool, and any other value saves the canvas image asynchronously with a result
 * callback. It reads and changes the activity's fields directly. After a redo it applies the same
 * fill and save visibility rule that is used after undo.
 */
package app.listeners;

import android.view.View;

import app.util.ImageUtil;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AIFillToolListener implements android.view.View.OnClickListener {

    public final int action;
    public final AIFillActivity activity;

    public AIFillToolListener(AIFillActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "ai_fill_history_click");
                // Returns early when the sheet is already added or the history is empty. This
                // stops the same dialog fragment from being shown twice and stops an empty sheet
                // from opening.
                if (activity.historySheet.isAdded() || activity.promptHistory.isEmpty()) {
                    return;
                }
                // The sheet is given the activity's own history list. Its adapter is notified only
                // if it has already been created, because before that there is nothing to refresh.
                activity.historySheet.items = activity.promptHistory;
                if (activity.historySheet.historyAdapter != null) {
                    activity.historySheet.historyAdapter.notifyDataSetChanged();
                }
                activity.historySheet.show(activity.getSupportFragmentManager(), "HistoryBottomSheetDialog");
                break;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_forward_click");
                if (activity.canvas.canRedo()) {
                    activity.canvas.redo();
                    activity.updateHistoryButtons();
                    // An empty mask shows save, and any mask shows fill.
                    if (activity.canvas.isMaskEmpty()) {
                        activity.fillButton.setVisibility(View.GONE);
                        activity.saveButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.fillButton.setVisibility(View.VISIBLE);
                        activity.saveButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_fill_click");
                // Making the overlay clickable lets it consume touches while the fill runs. The
                // blink animation starts only if it is not already running, so repeated taps do
                // not restart it.
                activity.loadingOverlay.setClickable(true);
                if (!activity.blinkAnimator.isRunning()) {
                    activity.blinkAnimator.start();
                }
                activity.prepareFill();
                activity.requestFill();
                break;
            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_brush_click");
                activity.selectTool(RemoveCanvas.RemoveTool.BRUSH);
                break;
            case 4:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_deselect_click");
                activity.selectTool(RemoveCanvas.RemoveTool.DESELECT);
                break;
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_next_click");
                // The current canvas bitmap is passed to ImageUtil.saveAsync, and
                // FillResultCallback is built around this activity.
                ImageUtil.saveAsync(activity.canvas.getImageBitmap(), new AIFillActivity.FillResultCallback(activity));
                break;
        }
    }
}
