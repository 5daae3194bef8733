// Stand-in for Firebase components' Qualified: the key of a qualified instance in a lookup.
package components;

public final class QualifiedKey {
}
