// Stand-in for Firestore's remote AbstractStream as its close and header events see it.
package qa;

import com.google.firebase.firestore.remote.Stream;

import io.grpc.Status;

public abstract class a_2 {
    public abstract boolean d();

    public abstract void a(Stream.State finalState, Status status);

    /** An event of the stream's connection, bound to its stream. */
    public static final class c_2 {
        public a_2 stream;
    }
}
