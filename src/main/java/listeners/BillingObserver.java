/*
 * Reacts to androidx Observer updates for the paywall, by kind. For kind 0 it turns the value into
 * a ProductDetailsItem and, when that succeeds, loads it, selects plan 3 and refreshes the
 * subscription state, in that order. Any other kind shows the value as the subscription state.
 */
package listeners;

import androidx.lifecycle.Observer;

import com.talrovan.magiceraser.activities.BillingActivity;

import billing.ProductDetailsItem;

/**
 * The paywall's observers of BillingManager: kind 0 the subscription product (shows the plans and
 * preselects yearly), kind 1 the subscription status.
 */
public final class BillingObserver implements Observer {
    public final BillingActivity activity;
    public final int kind;

    public BillingObserver(BillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            // When ProductDetailsItem.of returns null the screen is left unchanged.
            ProductDetailsItem removeAds = ProductDetailsItem.of((m3.f) value);
            if (removeAds != null) {
                activity.loadProductDetails(removeAds);
                activity.selectPlan(3);
                activity.refreshSubscriptionState();
            }
        } else {
            // Here the value must be a String, or the cast throws.
            activity.showSubscriptionState((String) value);
        }
    }
}
