// Stand-in for FirebaseRemoteConfig: nothing is fetched from a server and no defaults are set, so both caches are empty.
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

public final class FirebaseRemoteConfig {
    public final ConfigGetParameterHandler getHandler =
            new ConfigGetParameterHandler(new ConfigCacheClient(), new ConfigCacheClient());
}
