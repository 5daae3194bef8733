// Stand-in for Remote Config's RemoteConfigComponent: one config per namespace.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigComponent {
    private final Map<String, FirebaseRemoteConfig> configs = new HashMap<>();

    public synchronized FirebaseRemoteConfig get(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new FirebaseRemoteConfig());
    }
}
