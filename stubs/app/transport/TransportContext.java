// Stand-in for data transport's TransportContext: names the backend that sends events.
package app.transport;

public interface TransportContext {
    String getBackendName();
}
