// Stand-in for Firestore's stream State.
package remote;

public enum StreamState {
    Initial,
    Backoff,
    Open
}
