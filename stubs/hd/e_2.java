// Stand-in for a library's two deferred steps; they have no effect here: no caller in the app reaches them.
package hd;

public final class e_2 {
    private e_2() {
    }

    public static void a() {
    }

    public static void c() {
    }
}
