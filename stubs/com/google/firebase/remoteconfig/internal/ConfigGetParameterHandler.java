// Stand-in for Remote Config's ConfigGetParameterHandler: reads a parameter from the active values or the defaults.
package com.google.firebase.remoteconfig.internal;

import java.util.regex.Pattern;

public final class ConfigGetParameterHandler {
    /** Texts that read as true and as false. */
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Active values. */
    public final ConfigCacheClient activatedConfigsCache;
    /** Default values. */
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient active, ConfigCacheClient defaults) {
        this.activatedConfigsCache = active;
        this.defaultConfigsCache = defaults;
    }

    /** The value of key in the cache, or null when the cache or the key is missing. */
    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.getBlocking();
        return container == null ? null : container.values.get(key);
    }

    /** Tells the listeners that key was read; no listener is registered here. */
    public void callListeners(ConfigContainer container, String key) {
    }
}
