// Stand-in for Crashlytics' analytics event receiver: takes one event as a bundle.
package events;

import android.os.Bundle;

public interface BundleReceiver {
    void onBundle(Bundle bundle);
}
