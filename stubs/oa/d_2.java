// Stand-in for Firestore's FieldMask of the fields a batch changed.
package oa;

public final class d_2 {
}
