// Stand-in for a library's deferred step; it has no effect here: no caller in the app reaches it.
package id;

public final class e_2$a {
    private e_2$a() {
    }

    public static void a(e_2 target, kd.j_2 first, ld.d_2 second) {
    }
}
