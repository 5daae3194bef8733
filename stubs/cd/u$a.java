// Stand-in for a coroutine library's completion step; the ad SDK keeps no jobs here, so it has no effect.
package cd;

public final class u$a {
    private u$a() {
    }

    public static void f(u job, i1_2 result) {
    }
}
