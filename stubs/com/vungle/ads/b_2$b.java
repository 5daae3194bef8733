// Stand-in for a Vungle ads SDK ad view callback: no ad is shown here.
package com.vungle.ads;

public final class b_2$b {
    // The ad view's load callback: there is no ad to show.
    public static void b(b_2 ad, cd.i1_2 result) {
    }
}
