/*
 * Keeps the app's store-billing state in one shared instance that creates its billing client at
 * construction. When setup reports code 0 (e), the instance queries both product listings and the
 * owned purchases. Listings arrive in f and are published through removeAdsProduct and
 * lifetimeProduct. Purchases flow from queryPurchases through handlePurchase, which logs analytics
 * and acknowledges new ones, then into updateSubscriptionStatus, which stores the result in
 * preferences and in subscriptionStatus. launchBillingFlow starts a purchase, g re-queries
 * purchases whenever it is called, and a dropped connection is retried after a delay that grows
 * each time until e resets it.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContext;
import app.util.RatingPrompt;
import m3.c0_2;

import org.json.JSONObject;

public final class BillingManager implements m3.i_2, m3.c_2, m3.g_2, m3.a_2
{
    private static final String TAG = "z5.p";
    public m3.b_2 billingClient;
    /**
     * Starts at the sentinel unknown_subscription and is overwritten in the constructor with the
     * last stored status, so observers see the previous result before the store answers.
     */
    public MutableLiveData<String> subscriptionStatus = new MutableLiveData<>("unknown_subscription");
    /**
     * Set only from f when the response code is 0, and null until then, so observers must handle
     * null.
     */
    public MutableLiveData<m3.f> removeAdsProduct = new MutableLiveData<>(null);
    public MutableLiveData<m3.f> lifetimeProduct = new MutableLiveData<>(null);
    /**
     * volatile so the double-checked lock in getInstance never exposes a half-built object.
     */
    public static volatile BillingManager instance;

    /**
     * Main-looper handler; both the product-detail retry and the reconnect are posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reconnect delay in ms: doubled by each disconnect up to 15 minutes and reset to 1000 by e.
     */
    public long retryDelayMs = 1000;

    /**
     * Read only by handlePurchase to pick the extra analytics event; 0, or any value other than 1
     * to 3, logs only the generic success event.
     */
    public int planType = 0;

    public BillingManager()
    {
        // Restores the status that updateSubscriptionStatus stored; a missing key falls back to
        // unknown_subscription.
        String subStatus = RatingPrompt.getInstance().prefs.getString("subscription_status", "unknown_subscription");
        subscriptionStatus.setValue(subStatus);
        Context context = AppContext.get();
        gb.b_2 clientOptions = new gb.b_2();
        // A null context aborts construction by throwing, so getInstance leaves instance null and
        // the next call tries again.
        if (context == null)
        {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new m3.b_2(clientOptions, context, this);
        billingClient.Q0(this);
    }

    public final void handlePurchase(Purchase purchase)
    {
        // A stored state of 4 means pending, anything else counts as purchased
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState == 1) // PURCHASED
        {
            // Only unacknowledged purchases go further; a missing acknowledged key defaults to
            // true, so such a purchase is skipped with nothing logged or sent.
            if (!purchase.c.optBoolean("acknowledged", true))
            {
                FirebaseAnalytics.getInstance(AppContext.get()).a(null, "iap_sub_purchase_success");
                if (planType == 3) { // yearly
                    FirebaseAnalytics.getInstance(AppContext.get()).a(null, "iap_sub_purchase_success_yearly");
                } else if (planType == 2) { // weekly
                    FirebaseAnalytics.getInstance(AppContext.get()).a(null, "iap_sub_purchase_success_weekly");
                } else if (planType == 1) { // lifetime
                    FirebaseAnalytics.getInstance(AppContext.get()).a(null, "iap_sub_purchase_success_lifetime");
                }

                JSONObject purchaseObject = purchase.c;
                // Prefers the token key and falls back to purchaseToken; with neither present
                // optString yields an empty string, which the isEmpty check in the client branch
                // catches.
                String token = purchaseObject.optString("token", purchaseObject.optString("purchaseToken"));
                if (token == null)
                {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                dc.m_2 params = new dc.m_2();
                params.a = token;

                // Acknowledge the purchase
                m3.b_2 client = billingClient;
                com.android.billingclient.api.a_2 result;
                zzga logEntry;
                // Every failure path passes a w_2 entry to W0 and then calls d with the same
                // result.
                if (client.M0())
                {
                    if (TextUtils.isEmpty(params.a))
                    {
                        zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                        result = com.android.billingclient.api.b_2.g;
                        client.W0(m3.w_2.a(26, 3, result));
                        d(result);
                        return;
                    }
                    if (!client.n)
                    {
                        result = com.android.billingclient.api.b_2.b;
                        client.W0(m3.w_2.a(27, 3, result));
                        d(result);
                        return;
                    }
                    // Only a null return from V0 falls through to log T0's result under code 25;
                    // with any other value the method returns without calling d here.
                    if (client.V0(new m3.r_2(client, params, this, 1), 30000L, new c0_2(client, this), client.R0()) != null)
                    {
                        return;
                    }
                    result = client.T0();
                    logEntry = m3.w_2.a(25, 3, result);
                }
                else
                {
                    result = com.android.billingclient.api.b_2.j;
                    logEntry = m3.w_2.a(2, 3, result);
                }
                client.W0(logEntry);
                d(result);
            }
        }
    }

    /**
     * Only logs the code and message, with no state change, so a failed acknowledgement is not
     * retried here.
     */
    public final void d(com.android.billingclient.api.a_2 billingResult)
    {
        Log.d(TAG, "acknowledgePurchase: " + billingResult.a + " " + billingResult.b);
    }

    public final void e(com.android.billingclient.api.a_2 result)
    {
        // The backoff is reset on every setup result, successful or not.
        retryDelayMs = 1000;

        final int responseCode = result.a;
        final String debugMessage = result.b;
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // On any code other than 0 only the log line above runs and nothing is queried.
        if (responseCode == 0)
        {
            queryProductDetails();
            queryPurchases();
        }
    }

    public final void f(com.android.billingclient.api.a_2 result, ArrayList detailsList)
    {
        // Code 0 publishes matching products, 1 logs at info level, the listed codes log at error
        // level, 12 retries after 3 s, and any other code is logged with wtf.
        int responseCode = result.a;
        String debugMessage = result.b;
        switch (responseCode)
        {
            case 0:
                // queryProductDetails sends one query per product, so each call here normally
                // matches one of the two ids; other product ids are ignored.
                for (final m3.f productDetails : (ArrayList<m3.f>) detailsList)
                {
                    if (productDetails.c.equals("remove_ads"))
                    {
                        // Skip the subscription when it has no offers
                        if (productDetails.h == null)
                        {
                            continue;
                        }
                        // postValue lets this run off the main thread; if two posts arrive before
                        // dispatch, LiveData delivers only the latest value.
                        removeAdsProduct.postValue(productDetails);
                    } else if (productDetails.c.equals("lifetime_subscription"))
                    {
                        lifetimeProduct.postValue(productDetails);
                    }
                }
                break;

            case 1:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;

            case 12:
                // Network error: try again after a delay
                handler.postDelayed(() -> queryProductDetails(), 3000);
                break;

            default:
                Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
        }
    }

    public final void g(com.android.billingclient.api.a_2 result)
    {
        if (result.a != 0)
        {
            // Any non-zero code logs the failure event; the purchase list is re-queried either
            // way, so acknowledgement and status are always worked out from the store's current
            // list.
            FirebaseAnalytics.getInstance(AppContext.get()).a(null, "iap_sub_purchase_fail");
        }

        queryPurchases();
    }

    // Query the subscription and the lifetime product
    private void queryProductDetails()
    {
        if (!billingClient.M0())
        {
            Log.e(TAG, "queryProductDetails: BillingClient is not ready");
        }
        Log.d(TAG, "queryProductDetails");

        m3.j_2.a_2 subsQueryBuilder = new m3.j_2.a_2();
        m3.j_2.b_2.a_2 subsProductBuilder = new m3.j_2.b_2.a_2();
        subsProductBuilder.a = "remove_ads";
        subsProductBuilder.b = "subs";
        subsQueryBuilder.a(u8.n_2.k(subsProductBuilder.a()));

        // Subscription and one-time products go in separate queries, each answered through f.
        billingClient.O0(new m3.j_2(subsQueryBuilder), this);

        m3.j_2.a_2 inappQueryBuilder = new m3.j_2.a_2();
        m3.j_2.b_2.a_2 inappProductBuilder = new m3.j_2.b_2.a_2();
        inappProductBuilder.a = "lifetime_subscription";
        inappProductBuilder.b = "inapp";
        inappQueryBuilder.a(u8.n_2.k(inappProductBuilder.a()));

        billingClient.O0(new m3.j_2(inappQueryBuilder), this);
    }

    /**
     * Runs two queries in sequence, one-time purchases first and then subscriptions; the second
     * starts only inside the first callback, so both lists are in hand together.
     */
    public final void queryPurchases()
    {
        if (!billingClient.M0())
        {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases");

        m3.k_2.a_2 purchasesQueryBuilder = new m3.k_2.a_2();
        purchasesQueryBuilder.a = "inapp";

        billingClient.P0(new m3.k_2(purchasesQueryBuilder), (billingResult, purchases) ->
        {
            // handlePurchase runs for every returned purchase even when the result code is
            // non-zero.
            for (final Purchase purchase : (List<Purchase>) purchases)
            {
                handlePurchase(purchase);
            }
            // The subscriptions come next; the status follows from both lists.
            m3.k_2.a_2 subsQueryBuilder = new m3.k_2.a_2();
            subsQueryBuilder.a = "subs";
            billingClient.P0(new m3.k_2(subsQueryBuilder), (subsResult, subscriptions) ->
            {
                for (final Purchase purchase : (List<Purchase>) subscriptions)
                {
                    handlePurchase(purchase);
                }
                // The stored status changes only when both queries return 0; a failure in either
                // keeps the previous status.
                if (billingResult.a == 0 && subsResult.a == 0)
                {
                    updateSubscriptionStatus(purchases, subscriptions);
                }
            });
        });
    }

    /**
     * Lifetime when the lifetime product is owned; else basic while a subscription renews, or
     * cancelled when it no longer renews; else no subscription. Pending purchases do not count.
     */
    private void updateSubscriptionStatus(List<Purchase> inappPurchases, List<Purchase> subscriptions)
    {
        String status = "no_subscription";
        // With several remove_ads subscriptions the last non-pending one decides; for example, a
        // renewing one followed by a cancelled one gives cancelled_subscription.
        for (Purchase purchase : subscriptions)
        {
            if (purchase.c.optInt("purchaseState", 1) != 4 && "remove_ads".equals(purchase.c.optString("productId")))
            {
                status = purchase.c.optBoolean("autoRenewing") ? "basic_subscription" : "cancelled_subscription";
            }
        }
        // Checked after the subscriptions, so a non-pending lifetime purchase overrides any
        // subscription status; for example, a cancelled subscription plus lifetime ends as
        // lifetime_subscription.
        for (Purchase purchase : inappPurchases)
        {
            if (purchase.c.optInt("purchaseState", 1) != 4 && "lifetime_subscription".equals(purchase.c.optString("productId")))
            {
                status = "lifetime_subscription";
            }
        }
        // Persisted so the constructor can restore it on the next start.
        RatingPrompt.getInstance().prefs.edit().putString("subscription_status", status).apply();
        subscriptionStatus.postValue(status);
    }

    /** The store service dropped: connect again, waiting twice as long each time up to 15 minutes. */
    @Override
    public final void onBillingServiceDisconnected()
    {
        // Successive delays run 1000, 2000, 4000 up to 512000 ms for the first ten disconnects,
        // then stay at 900000 ms until e resets them.
        handler.postDelayed(new androidx.activity.ActionRunnable(this, 14), retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000L);
    }

    public final void launchBillingFlow(final BillingActivity activity, m3.f productDetails, String offerToken)
    {
        if (!billingClient.M0())
        {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        m3.d_2.b_2.a_2 productParamsBuilder = new m3.d_2.b_2.a_2();
        productParamsBuilder.a = productDetails;
        // The product's default offer token is stored first but always replaced by offerToken
        // below, and an empty offerToken throws before any flow starts.
        if (productDetails.a() != null)
        {
            String defaultOfferToken = productDetails.a().d;
            if (defaultOfferToken != null)
            {
                productParamsBuilder.b = defaultOfferToken;
            }
        }
        if (TextUtils.isEmpty(offerToken))
        {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productParamsBuilder.b = offerToken;
        zzaa.zzc(productParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        // Same h check as in f; when h is non-null, zzc is given the offer token, which the
        // isEmpty check has already made non-empty.
        if (productParamsBuilder.a.h != null)
        {
            zzaa.zzc(productParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        // One product per flow: the list holds only the single params object built above.
        u8.u productParamsList = u8.n_2.k(new m3.d_2.b_2(productParamsBuilder));
        m3.d_2.a_2 flowParamsBuilder = new m3.d_2.a_2();
        flowParamsBuilder.a = new ArrayList<>(productParamsList);
        final m3.d_2 billingFlowParams = flowParamsBuilder.a();
        // The result is only logged, and the method returns nothing, so callers cannot see a
        // failed launch.
        final com.android.billingclient.api.a_2 billingFlowResult = billingClient.N0(activity, billingFlowParams);
        Log.d(TAG, "launchBillingFlow: BillingResponse " + billingFlowResult.a + " " + billingFlowResult.b);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the lock stops two threads from each building one.
     */
    public static BillingManager getInstance()
    {
        if (instance == null)
        {
            synchronized (BillingManager.class)
            {
                if (instance == null)
                {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }
}
