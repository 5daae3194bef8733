// Stand-in for data transport's Encoding of stored events.
package p6;

public final class c_2 {
}
