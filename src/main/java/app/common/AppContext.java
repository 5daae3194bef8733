/*
 * Stores itself in a static field in onCreate, after which get and showToast use it; before that
 * both see null. isPremium reads the billing subscription status again on every call.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.api.BillingManager;

/**
 * The application: holds the one application context, shows the app's toasts and answers the
 * premium check. The static logger is the log that the crash reporter writes through.
 */
public class AppContext extends Application {
    private static AppContext instance;
    public static final AppContext logger = new AppContext();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context get() {
        return instance;
    }

    public static void showToast(int messageRes) {
        Toast.makeText(instance, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Premium unless the subscription status is "no_subscription" or "unknown_subscription".
     */
    public static boolean isPremium() {
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        // Example: "no_subscription" gives false, any other text gives true, and a null status
        // also gives true because neither equals matches.
        return !"no_subscription".equals(status) && !"unknown_subscription".equals(status);
    }

    public static boolean isAiFillEnabled() {
        return isPremium();
    }

    /**
     * These use no instance state, so they behave the same on logger as on the running
     * application.
     */
    public void logDebug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void logWarning(String message, Throwable throwable) {
        Log.w("FirebaseCrashlytics", message, throwable);
    }
}
