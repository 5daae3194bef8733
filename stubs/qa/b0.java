// Stand-in for Firestore's stream State as the close handler sets it.
package qa;

public enum b0 {
    Error
}
