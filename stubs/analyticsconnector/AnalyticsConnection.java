// Stand-in for Firebase's AnalyticsConnector: where other Firebase parts log analytics events.
package analyticsconnector;

import android.os.Bundle;

public interface AnalyticsConnection {
    void logEvent(String origin, String name, Bundle params);
}
