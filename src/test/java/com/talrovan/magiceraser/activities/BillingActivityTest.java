/*
 * Tests BillingActivity and BillingManager under Robolectric using the store's plans and prices.
 * Setup resets the singletons, opens the paywall and idles the main looper so the store callbacks
 * can fill the plan views. The tests check the prices shown and the default plan, a buy that
 * fails, purchases recorded through m3.b_2.recordPurchase and the status each one gives, the
 * reconnect wait after the store service drops, and closing the paywall.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.BillingManager;
import app.common.AppContext;
import app.util.RatingPrompt;

/** The paywall over the billing stand-in: plans and prices, an unpaid buy, a recorded purchase, close. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private BillingActivity billing;

    @Before
    public void openPaywall() {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Store results are posted to the main looper, so the price views stay empty until it
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePlansShowTheStorePricesWithYearlyChosen() {
        assertEquals("$29.99", billing.yearlyPriceText.getText().toString());
        assertEquals("$1.99", billing.weeklyPriceText.getText().toString());
        assertEquals("$49.99", billing.lifetimeSalePriceText.getText().toString());
        assertEquals("$99.98", billing.lifetimeOriginalPriceText.getText().toString());
        assertEquals(billing.getString(R.string.free_day_trial, 7), billing.yearlyTrialText.getText().toString());
        // 52 weeks at 1.99 make 103.48, so 29.99 a year saves 71 %.
        assertEquals(billing.getString(R.string.save_percent, 71), billing.saleYearlyText.getText().toString());
        // planType 3 is the yearly plan, chosen on open. Because it has a trial, the action reads
        // Start free trial.
        assertEquals(3, BillingManager.getInstance().planType);
        assertEquals(billing.getString(R.string.start_free_trial), billing.actionText.getText().toString());
    }

    @Test
    public void buyingLeavesTheStatusUnpaid() {
        // With no purchase recorded the buy fails. The status stays no_subscription, and the last
        // event logged is iap_sub_purchase_fail.
        billing.actionText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        assertFalse(AppContext.isPremium());
        assertEquals("iap_sub_purchase_fail", FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).first);
        // The plans stay on screen so the user can try again.
        assertEquals(View.VISIBLE, billing.yearlyCard.getVisibility());
    }

    @Test
    public void aRecordedPurchaseMakesTheStatusPaidAndTheScreenShowsIt() {
        m3.b_2.recordPurchase("lifetime_subscription", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lifetime_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        // The status is also stored in the RatingPrompt preferences under subscription_status.
        assertEquals("lifetime_subscription", RatingPrompt.getInstance().prefs.getString("subscription_status", null));
        assertTrue(AppContext.isPremium());
        assertEquals(billing.getString(R.string.purchased), billing.statusText.getText().toString());
        assertEquals(View.GONE, billing.yearlyCard.getVisibility());
    }

    @Test
    public void aSubscriptionThatNoLongerRenewsCountsAsCancelled() {
        // With false, remove_ads gives cancelled_subscription. The same product with true gives
        // basic_subscription, which the screen shows as subscribed.
        m3.b_2.recordPurchase("remove_ads", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        m3.b_2.recordPurchase("remove_ads", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("basic_subscription", BillingManager.getInstance().subscriptionStatus.getValue());
        assertEquals(billing.getString(R.string.subscribed), billing.statusText.getText().toString());
    }

    @Test
    public void aDroppedStoreServiceIsConnectedAgainAfterAWait() {
        BillingManager manager = BillingManager.getInstance();
        // A disconnect leaves retryDelayMs at 2000. One second of looper time is still enough for
        // the reconnect to run, and the setup that follows brings the delay back to 1000.
        manager.onBillingServiceDisconnected();
        assertEquals(2000, manager.retryDelayMs);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Connected again: the setup callback resets the wait.
        assertEquals(1000, manager.retryDelayMs);
    }

    @Test
    public void theCloseButtonCloses() {
        // Close finishes the activity directly.
        billing.closeButton.performClick();
        assertTrue(billing.isFinishing());
    }
}
