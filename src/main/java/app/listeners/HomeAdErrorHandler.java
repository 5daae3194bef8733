/*
 * Runs when the ad consent form is dismissed. Any form error is logged with its code and message.
 * Ads are then initialised only if the consent information now allows ad requests, whether or not
 * an error occurred.
 */
package app.listeners;

import android.util.Log;

import app.api.AdController;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.talrovan.magiceraser.activities.HomeActivity;

public final class HomeAdErrorHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final HomeActivity activity;

    public HomeAdErrorHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        if (consentError != null) {
            activity.getClass();
            Log.w("HomeActivity", String.format("%s: %s", new Object[]{Integer.valueOf(consentError.code), consentError.message}));
        }
        if (activity.consentInformation.canRequestAds()) {
            AdController.getInstance().initializeAds();
        }
    }
}
