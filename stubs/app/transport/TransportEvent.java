// Stand-in for data transport's event as sent by the app's libraries.
package app.transport;

public interface TransportEvent {
}
