// Stand-in for a library class whose deferred step has no effect here: no caller in the app reaches it.
package gd;

public final class b_2 {
    public static void a(b_2 target, c_2 first, a_2 second) {
    }
}
