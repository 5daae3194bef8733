// Stand-in for Firestore's AbstractStream: its state, backoff and idle timer.
package remote;

import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.AsyncQueue;

import java.util.concurrent.TimeUnit;

public abstract class StreamHandler {
    public static final long TIMER_DELAY = TimeUnit.MINUTES.toMillis(1);

    public Stream.State state = Stream.State.Initial;
    public Backoff backoff;
    public AsyncQueue queue;
    public AsyncQueue.TimerId timerKind;
    public AsyncQueue.DelayedTask timerHandle;

    public abstract void start();

    public abstract boolean isStarted();

    /** Waits longer after each failure until reset. */
    public interface Backoff {
        void reset();
    }

    /** An event of the stream's connection, bound to its stream. */
    public static final class StreamEvent {
        public StreamHandler stream;
    }
}
