// Stand-in for Remote Config's ConfigCacheClient: the container of values it holds, or null when it holds none.
package com.google.firebase.remoteconfig.internal;

public final class ConfigCacheClient {
    private ConfigContainer container;

    /**
     * Always null in this stub, since container is never assigned; the library's getBlocking waits
     * for and reads the container stored on disk.
     */
    public ConfigContainer getBlocking() {
        return container;
    }
}
