// Stand-in for Remote Config's RemoteConfigComponent: one config per namespace.
package qb;

import java.util.HashMap;
import java.util.Map;

public final class k_2 {
    private final Map<String, RemoteConfig> configs = new HashMap<>();

    public synchronized RemoteConfig b(String namespace) {
        return configs.computeIfAbsent(namespace, name -> new RemoteConfig());
    }
}
