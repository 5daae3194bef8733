// Stand-in for Crashlytics' analytics event relay: passes events on to its receiver.
package relay;

import events.BundleReceiver;

public final class BundleRelay {
    public BundleReceiver receiver;
}
