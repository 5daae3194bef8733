// Stand-in for AndroidX Core's ViewCompat: only its table of views' running animators.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> sViewPropertyAnimatorMap = new WeakHashMap<>();
}
