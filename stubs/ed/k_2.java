// Stand-in for a coroutine library's continuation; the ad SDK keeps no jobs here, so resuming has no effect.
package ed;

import cd.i1_2;

public final class k_2 {
    public static void a(k_2 continuation, i1_2 result) {
    }
}
