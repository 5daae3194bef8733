// Stand-in for FirebaseApp as the heartbeat controller sees it: the key its storage is kept under.
package platform;

public interface FirebaseProvider {
    String getStorageKey();
}
