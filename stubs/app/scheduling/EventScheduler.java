// Stand-in for data transport's DefaultScheduler: its backends, its lock and its log.
package app.scheduling;

import app.backends.TransportBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import sync.Guard;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    public Guard criticalSection;
}
