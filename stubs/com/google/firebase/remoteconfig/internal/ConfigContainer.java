// Stand-in for Remote Config's ConfigContainer: parameter values by key.
package com.google.firebase.remoteconfig.internal;

import java.util.Map;

public final class ConfigContainer {
    public final Map<String, String> values;

    public ConfigContainer(Map<String, String> values) {
        this.values = values;
    }
}
