// Stand-in for the app's ad controller over the ad networks: it keeps the screen that ads would
// show over and answers each request to show one, but no ad network is here, so no ad is shown.
package app.api;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.common.AppContext;

/** The one ad controller: ads are never requested or shown for premium users. */
public final class AdController {
    private static AdController instance;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean initialized;

    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /** Called once the consent flow allows ads; none is shown before. */
    public void initializeAds() {
        initialized = true;
    }

    /** Binds the screen that the next interstitial shows over. */
    public void loadAd(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showInterstitial() {
        show(activity.get(), "interstitial");
    }

    public void showAd(Activity activity) {
        show(activity, "rewarded");
    }

    private void show(Activity over, String kind) {
        if (!initialized || AppContext.isPremium() || over == null || over.isFinishing()) {
            return;
        }
        Log.i("AdController", "No " + kind + " ad to show over " + over.getClass().getSimpleName());
    }
}
