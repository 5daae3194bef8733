// Stand-in for data transport's LogEventDropped: why stored events were dropped.
package metrics;

public final class DroppedEvent {
    public enum Reason {
        MESSAGE_TOO_OLD
    }
}
