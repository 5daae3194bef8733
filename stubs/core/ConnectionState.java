// Stand-in for Firestore's OnlineState: whether the backend is reachable.
package core;

public enum ConnectionState {
    UNKNOWN,
    OFFLINE
}
