/*
 * Handles the remaining BillingActivity buttons by action code. Code 0 closes the screen, 1
 * selects plan 2, 2 opens the store's subscription management page for the loaded product, 3
 * starts the weekly purchase and any other code runs the lifetime purchase. The weekly path goes
 * through BillingManager.launchBillingFlow with an offer token. The lifetime path instead builds
 * the flow parameters inline from lifetimeProduct and calls the billing client directly. Both
 * purchase paths do nothing when BillingManager holds no product details.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.api.BillingManager;
import app.dialogs.PurchaseDialog;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class BillingClickListener implements View.OnClickListener {
    public final BillingActivity billingActivity;
    public final int action;

    public BillingClickListener(BillingActivity billingActivity, int action) {
        this.action = action;
        this.billingActivity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BillingActivity billingActivity = this.billingActivity;
                billingActivity.getClass();
                FirebaseAnalytics.getInstance(billingActivity).a(null, "iap_sub_exit_click");
                billingActivity.finish();
                return;
            case 1:
                BillingActivity billingActivity2 = this.billingActivity;
                billingActivity2.selectPlan(2);
                billingActivity2.refreshSubscriptionState();
                return;
            case 2:
                BillingActivity billingActivity3 = this.billingActivity;
                billingActivity3.getClass();
                m3.f productDetails = BillingManager.getInstance().removeAdsProduct.getValue();
                if (productDetails != null) {
                    // Field c of the details and this app's package name are filled into the URL
                    // template. No analytics event is sent on this path, unlike the other
                    // purchase-related codes.
                    String format = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", productDetails.c, billingActivity3.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(format));
                    billingActivity3.startActivity(intent);
                    return;
                }
                return;
            case 3:
                BillingActivity billingActivity4 = this.billingActivity;
                billingActivity4.getClass();
                FirebaseAnalytics.getInstance(billingActivity4).a(null, "iap_sub_cta_click");
                m3.f productDetails2 = BillingManager.getInstance().removeAdsProduct.getValue();
                if (productDetails2 != null && billingActivity4.weeklyOfferToken != null) {
                    BillingManager.getInstance().launchBillingFlow(billingActivity4, productDetails2, billingActivity4.weeklyOfferToken);
                    return;
                }
                return;
            default:
                BillingActivity billingActivity5 = this.billingActivity;
                billingActivity5.getClass();
                FirebaseAnalytics.getInstance(billingActivity5).a(null, "iap_sub_cta_click");
                String status = BillingManager.getInstance().subscriptionStatus.getValue();
                m3.f lifetimeDetails = BillingManager.getInstance().lifetimeProduct.getValue();
                // The lifetime purchase only proceeds when planType is 1 and lifetime details are
                // loaded; in any other state the tap only records the event.
                if (BillingManager.getInstance().planType == 1 && lifetimeDetails != null) {
                    // A user whose status is "basic_subscription" gets PurchaseDialog instead of a
                    // direct purchase.
                    if ("basic_subscription".equals(status)) {
                        PurchaseDialog purchaseDialog = new PurchaseDialog(billingActivity5);
                        purchaseDialog.show();
                        return;
                    }
                    BillingManager instance = BillingManager.getInstance();
                    // The readiness check only writes an error log line; the flow below is built
                    // and launched in both cases.
                    if (!instance.billingClient.M0()) {
                        Log.e("z5.p", "launchBillingFlow: BillingClient is not ready");
                    }
                    m3.d_2.b_2.a_2 paramsBuilder = new m3.d_2.b_2.a_2();
                    paramsBuilder.a = lifetimeDetails;
                    // The value copied into b is the one the later check requires as the
                    // offerToken. It is set only when a() and its d are both non-null.
                    if (lifetimeDetails.a() != null) {
                        lifetimeDetails.a().getClass();
                        String str = lifetimeDetails.a().d;
                        if (str != null) {
                            paramsBuilder.b = str;
                        }
                    }
                    // The second check is made only when field h of the details is non-null; its
                    // message ties the token requirement to subscriptions.
                    zzaa.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                    if (paramsBuilder.a.h != null) {
                        zzaa.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    // The single product's parameters are wrapped in a one-element list, which is
                    // copied into a new ArrayList for the flow builder.
                    u8.u productParamsList = u8.n_2.k(new m3.d_2.b_2(paramsBuilder));
                    m3.d_2.a_2 flowParamsBuilder = new m3.d_2.a_2();
                    flowParamsBuilder.a = new ArrayList(productParamsList);
                    com.android.billingclient.api.a_2 result = instance.billingClient.N0(billingActivity5, flowParamsBuilder.a());
                    // The launch result's a and b are written to the log under the "z5.p" tag;
                    // nothing else here reads them.
                    Log.d("z5.p", "launchBillingFlow: BillingResponse " + result.a + " " + result.b);
                    return;
                }
                return;
        }
    }
}
