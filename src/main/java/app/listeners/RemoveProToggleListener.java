/*
 * Reacts to the pro remover switch: it puts the checked value in a bundle for FirebaseAnalytics,
 * updates the label and sets proMode.
 */
package app.listeners;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.BillingManager;
import app.dialogs.PremiumDialog;

public final class RemoveProToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final RemoveActivity activity;

    public RemoveProToggleListener(RemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        Bundle bundle = new Bundle();
        bundle.putString("pro_mode", isChecked ? "true" : "false");
        FirebaseAnalytics.getInstance(activity).a(bundle, "remove_pro_click");
        if (!isChecked) {
            activity.proMode = false;
            activity.proModeLabel.setText(activity.getString(R.string.enable_pro_remover));
        } else {
            activity.proModeLabel.setText(activity.getString(R.string.pro_remover_enabled));
            String status = BillingManager.getInstance().subscriptionStatus.getValue();
            // Switching on sets proMode only when the status is neither no_subscription nor
            // unknown_subscription; otherwise the premium dialog opens and proMode keeps its
            // earlier value, though the label already reads enabled. A null status counts as
            // subscribed, since both equals calls return false.
            boolean noSubscription = "no_subscription".equals(status) || "unknown_subscription".equals(status);
            if (noSubscription) {
                new PremiumDialog(activity).show();
            } else {
                activity.proMode = true;
            }
        }
    }
}
