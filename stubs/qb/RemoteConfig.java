// Stand-in for FirebaseRemoteConfig: nothing is fetched from a server and no defaults are set, so both caches are empty.
package qb;

import rb.ConfigCache;
import rb.h_2;

public final class RemoteConfig {
    public final h_2 h = new h_2(new ConfigCache(), new ConfigCache());
}
