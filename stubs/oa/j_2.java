// Stand-in for Firestore's Overlay of one document.
package oa;

public interface j_2 {
}
