/*
 * Routes a tap on the AI fill screen to one of four behaviours, chosen by the action code fixed at
 * construction: 0 steps the canvas back, 1 saves or opens billing, 2 picks the lasso tool, and any
 * other value clears the mask. Each instance changes the activity's canvas and button visibility
 * directly, so each button gets its own listener with its own code.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.api.BillingManager;
import app.util.PermissionChecker;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AIFillClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final AIFillActivity activity;

    public AIFillClickListener(AIFillActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_backward_click");
                // Undo is skipped when there is nothing to undo, and the buttons are then left as
                // they are.
                if (activity.canvas.canUndo()) {
                    activity.canvas.undo();
                    activity.updateHistoryButtons();
                    // An empty mask after undo shows save and hides fill, and any mask does the
                    // opposite, so exactly one of the two is visible.
                    if (activity.canvas.isMaskEmpty()) {
                        activity.fillButton.setVisibility(View.GONE);
                        activity.saveButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.fillButton.setVisibility(View.VISIBLE);
                        activity.saveButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_save_click");
                final String status = BillingManager.getInstance().subscriptionStatus.getValue();
                // Only these two statuses open billing. Any other value, including a null status,
                // goes on to the save path, because equals on a literal is false for null.
                boolean showBilling = "no_subscription".equals(status) || "unknown_subscription".equals(status);
                if (showBilling) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                } else {
                    // Saving runs only when the write permission check returns true. Otherwise
                    // this tap does nothing more.
                    if (PermissionChecker.checkWriteStoragePermission(activity)) {
                       activity.saveImage();
                    }
                }
                break;
            case 2:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_lasso_click");
                activity.selectTool(RemoveCanvas.RemoveTool.LASSO);
                break;
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "fill_clear_click");
                // Clearing an already empty mask is skipped, so the history buttons are not
                // refreshed.
                if (!activity.canvas.isMaskEmpty()) {
                    activity.canvas.clear();
                    activity.updateHistoryButtons();
                }
                break;
        }
    }
}
