// Stand-in for a Vungle ads SDK ad view: no ad is shown here, so its clicks lead nowhere.
package com.vungle.ads;

import android.view.View;

public final class b_2 {
    // The ad view's click handler.
    public static void d(b_2 ad, View view) {
    }
}
