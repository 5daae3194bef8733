// Stand-in for Firestore's DocumentKey.
package na;

public final class i_2 {
}
