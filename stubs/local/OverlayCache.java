// Stand-in for Firestore's DocumentOverlayCache of one user.
package local;

public interface OverlayCache {
}
