// Stand-in for data transport's TransportBackend: decorates an event before it is stored.
package app.backends;

import app.transport.EventRecord;
import app.transport.TransportEvent;

public interface TransportBackend {
    EventRecord decorate(TransportEvent event);
}
