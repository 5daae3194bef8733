// Stand-in for AndroidX Core's ViewCompat: only its table of views' running animators.
package app.compat;

import android.view.View;

import java.util.WeakHashMap;

public final class h0_2 {
    public static final WeakHashMap<View, u0_2> a = new WeakHashMap<>();
}
