// Stand-in for the ad SDK's manager: there is no ad network here, so initialising it only logs and no ad is shown.
package app.api;

import android.util.Log;

public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void initializeAds() {
        Log.i("AdsManager", "No ad network: ads stay off");
    }
}
