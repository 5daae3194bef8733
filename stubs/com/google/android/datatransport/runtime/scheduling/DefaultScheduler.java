// Stand-in for data transport's DefaultScheduler: its backends, its lock and its log.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    /**
     * A plain name map stands in for the library's BackendRegistry.
     */
    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    public SynchronizationGuard guard;
}
