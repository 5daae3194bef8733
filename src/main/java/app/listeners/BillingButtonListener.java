/*
 * Handles buttons of BillingActivity by action code. Codes 0 and 1 pick plans 1 and 3 and refresh
 * the subscription display, 2 opens PurchaseDialog, 3 returns to HomeActivity, and any other code
 * starts the yearly purchase. Codes 2 and above first pass "iap_sub_cta_click" to
 * FirebaseAnalytics. BillingClickListener handles the remaining buttons of the same screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.api.BillingManager;
import app.dialogs.PurchaseDialog;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BillingButtonListener implements View.OnClickListener {
    public final BillingActivity activity;
    public final int action;

    public BillingButtonListener(BillingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BillingActivity billingActivity = this.activity;
                // Plan numbers here are 1 and 3; plan 2 is selected by BillingClickListener. Each
                // plan button sets the plan before refreshing.
                billingActivity.selectPlan(1);
                billingActivity.refreshSubscriptionState();
                return;
            case 1:
                BillingActivity billingActivity2 = this.activity;
                billingActivity2.selectPlan(3);
                billingActivity2.refreshSubscriptionState();
                return;
            case 2:
                BillingActivity billingActivity3 = this.activity;
                billingActivity3.getClass();
                FirebaseAnalytics.getInstance(billingActivity3).a(null, "iap_sub_cta_click");
                new PurchaseDialog(billingActivity3).show();
                return;
            case 3:
                BillingActivity billingActivity4 = this.activity;
                billingActivity4.getClass();
                FirebaseAnalytics.getInstance(billingActivity4).a(null, "iap_sub_cta_click");
                // Starts HomeActivity; this activity is not finished here.
                Intent intent = new Intent(billingActivity4, HomeActivity.class);
                // If HomeActivity is already in the task, the activities above it are closed
                // instead of a new HomeActivity being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                billingActivity4.startActivity(intent);
                return;
            default:
                BillingActivity billingActivity5 = this.activity;
                billingActivity5.getClass();
                FirebaseAnalytics.getInstance(billingActivity5).a(null, "iap_sub_cta_click");
                m3.f productDetails = BillingManager.getInstance().removeAdsProduct.getValue();
                // The purchase starts only when the product details have loaded and the activity
                // holds a yearly offer token; otherwise the tap records the event and nothing
                // else.
                if (productDetails != null && billingActivity5.yearlyOfferToken != null) {
                    BillingManager.getInstance().launchBillingFlow(billingActivity5, productDetails, billingActivity5.yearlyOfferToken);
                    return;
                }
                return;
        }
    }
}
