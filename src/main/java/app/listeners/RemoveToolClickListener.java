/*
 * Runs RemoveActivity's tool and output actions on click, chosen by index. Index 0 undoes a mask
 * step, and 1 saves the canvas bitmap in the background with RemoveActivity.SaveCallback. Index 2
 * either saves to storage or sends the user to billing, 3 selects the brush, and any other index
 * selects the detection tool. Each case calls FirebaseAnalytics first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.BillingManager;
import app.util.ImageUtil;
import app.util.PermissionChecker;

public final class RemoveToolClickListener implements android.view.View.OnClickListener {

    public final int index;
    public final RemoveActivity activity;

    public RemoveToolClickListener(RemoveActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_backward_click");
                // Without an undo step, nothing changes, not even the panels.
                if (activity.removeCanvas.canUndo()) {
                    activity.removeCanvas.undo();
                    activity.updateHistoryButtons();
                    // After undo the panels follow the selection: an empty selection shows
                    // resultControls, otherwise maskControls.
                    if (activity.removeCanvas.isMaskEmpty()) {
                        activity.maskControls.setVisibility(View.GONE);
                        activity.resultControls.setVisibility(View.VISIBLE);
                    } else {
                        activity.maskControls.setVisibility(View.VISIBLE);
                        activity.resultControls.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_next_click");
                ImageUtil.saveAsync(activity.removeCanvas.getImageBitmap(), new RemoveActivity.SaveCallback(activity));
                break;
            case 2: {
                FirebaseAnalytics.getInstance(activity).a(null, "remove_save_click");
                // Only the two listed status values count as not subscribed. A null or any other
                // value counts as subscribed, so a null status lets even a premium output go to
                // the save path.
                String subscription = BillingManager.getInstance().subscriptionStatus.getValue();
                boolean notSubscribed = "no_subscription".equals(subscription)
                        || "unknown_subscription".equals(subscription);
                // Billing opens only when the user is not subscribed and the output is premium.
                // Otherwise, saving also needs the write-storage check to pass and a bitmap to
                // exist, and nothing happens if either fails.
                if (notSubscribed && activity.premiumOutput) {
                    activity.startActivity(new Intent(activity, BillingActivity.class));
                } else if (PermissionChecker.checkWriteStoragePermission(activity) && activity.removeCanvas.getImageBitmap() != null) {
                    ImageUtil.saveBitmap(activity.removeCanvas.getImageBitmap(), new RemoveSaveCallback(activity));
                }
                break;
            }
            case 3:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_brush_click");
                activity.setTool(RemoveCanvas.RemoveTool.BRUSH);
                break;
            default:
                FirebaseAnalytics.getInstance(activity).a(null, "remove_detect_click");
                // Reached for any index other than 0 to 3.
                activity.setTool(RemoveCanvas.RemoveTool.DETECT);
                break;
        }
    }

}
