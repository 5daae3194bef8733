// Stand-in for the User Messaging Platform's UserMessagingPlatform: no consent form is required here, so
// none is shown and the listener is told at once that the form step is done.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    // The listener is told with a null error.
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
