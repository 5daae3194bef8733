// Stand-in for a Vungle ads SDK ad: no ad is loaded or shown here.
package com.vungle.ads;

public final class a_2 {
    // The ad's load callback: there is no ad to hand on.
    public static void a(a_2 ad, cd.i1_2 result) {
    }
}
