// Stand-in for a futures library's completer bound to its future.
package l9;

public final class h_2$a implements h_2.b_2 {
    public h_2 future;
}
