// Stand-in for Firestore's AbstractStream as the stream callback sees it: receives the stream's messages.
package app.stream;

public abstract class StreamHandler {
    public abstract void onPrimaryMessage(Object message);

    public abstract void onSecondaryMessage(Object message);

    /** An event of the stream's connection, bound to its stream. */
    public static final class StreamEvent {
        public StreamHandler streamHandler;
    }
}
