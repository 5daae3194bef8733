// Stand-in for Crashlytics' AnalyticsEventReceiver: receives analytics events as bundles.
package crashanalytics;

import android.os.Bundle;

public interface EventReceiver {
    void logEvent(Bundle bundle);
}
