/*
 * Routes clicks for many screens through one listener. The constructor stores a target object and
 * a kind, and onClick casts the target to the type that kind requires and runs that action. A
 * target of the wrong type for its kind fails with ClassCastException at click time. Each case
 * returns right after its action, and any kind without its own case only dismisses the target as a
 * Dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandImageLoadCallback;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.HomeActivity;

import app.api.BillingManager;
import app.dialogs.BackHomeDialog;
import app.dialogs.ConnectionErrorDialog;
import app.dialogs.PurchaseDialog;
import app.ui.adapters.RatioAdapter;
import app.util.PermissionChecker;
import ratio.RatioItem;
import resize.ResizeRatio;

/**
 * Click actions of the dialogs and of the expand screens; kind sets the target's type: 0 expand
 * reset, 1 expand results save, 6 ratio row, 7 and 9 dismiss, 8 connection error cancel, 11 back
 * home, 12 purchase confirm.
 */
public final class DialogAndExpandClickListener implements View.OnClickListener {
    /**
     * Its type depends on kind: the load callback, the results activity, a ratio view holder or a
     * dialog.
     */
    public final Object target;
    public final int kind;

    public DialogAndExpandClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Resets the canvas, the slider and the ratio choice together so the three stay in
                // step.
                ExpandActivity activity = ((ExpandImageLoadCallback) target).expandActivity;
                activity.expandCanvas.reset();
                activity.seekBar.setProgress(0);
                activity.resizeAdapter.selectFreeRatio();
                return;
            }
            case 1: {
                ExpandResultsActivity activity = (ExpandResultsActivity) target;
                // Without the write permission the request's result (code 1) retries the save.
                if (PermissionChecker.checkWriteStoragePermission(activity)) {
                    activity.upscaleSelected();
                }
                return;
            }
            case 6: {
                // A ratio row of the expand screen: it is selected and frames the canvas.
                RatioAdapter.RatioViewHolder holder = (RatioAdapter.RatioViewHolder) target;
                RatioAdapter adapter = holder.outer;
                adapter.selectedPosition = holder.getAdapterPosition();
                // Redraws all rows so the old selection loses its highlight.
                adapter.notifyDataSetChanged();
                ResizeRatio ratio = (ResizeRatio) ((RatioItem) adapter.ratios.get(adapter.selectedPosition)).ratio;
                ((ExpandActivity) adapter.listener).expandCanvas.setRatio(ratio);
                return;
            }
            case 8: {
                ConnectionErrorDialog dialog = (ConnectionErrorDialog) target;
                // Dismissed before the callback runs, so the callback sees a closed dialog; with
                // no callback, only the dismissal happens.
                dialog.dismiss();
                if (dialog.callback != null) {
                    dialog.callback.onResult(ConnectionErrorDialog.Choice.CANCEL);
                }
                return;
            }
            case 11: {
                BackHomeDialog dialog = (BackHomeDialog) target;
                dialog.dismiss();
                Intent intent = new Intent(dialog.activity, HomeActivity.class);
                // CLEAR_TOP closes the activities above an existing HomeActivity instead of
                // stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dialog.activity.startActivity(intent);
                return;
            }
            case 12: {
                // Goes on with the lifetime purchase that the dialog asked about.
                PurchaseDialog dialog = (PurchaseDialog) target;
                dialog.dismiss();
                m3.f lifetime = BillingManager.getInstance().lifetimeProduct.getValue();
                // With no lifetime value, or one whose a() is null, only the dialog closes.
                // Otherwise planType is set to 1 before the flow starts, and the dialog's activity
                // must be a BillingActivity.
                if (lifetime != null && lifetime.a() != null) {
                    BillingManager.getInstance().planType = 1;
                    BillingManager.getInstance().launchBillingFlow((BillingActivity) dialog.activity, lifetime, lifetime.a().d);
                }
                return;
            }
            default:
                // 7 back confirm cancel, 9 expand warning yes.
                ((Dialog) target).dismiss();
        }
    }
}
