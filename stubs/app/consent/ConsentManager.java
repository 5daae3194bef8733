// Stand-in for the User Messaging Platform's UserMessagingPlatform: no consent form is required here, so
// none is shown and the listener is told at once that the form step is done.
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

public final class ConsentManager {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    // UserMessagingPlatform.getConsentInformation
    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    // UserMessagingPlatform.loadAndShowConsentFormIfRequired: told with a null error.
    public static void loadAndShowConsentFormIfRequired(Activity activity, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(null));
    }

    // ConsentForm.OnConsentFormDismissedListener
    public interface Listener {
        void onResponse(ConsentError error);
    }
}
