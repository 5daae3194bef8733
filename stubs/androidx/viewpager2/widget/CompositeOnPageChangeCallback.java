// Stand-in for ViewPager2's CompositeOnPageChangeCallback: the page callbacks of one pager, told in order.
package androidx.viewpager2.widget;

import java.util.ArrayList;
import java.util.List;

public final class CompositeOnPageChangeCallback {
    /** The registered callbacks. */
    public final List<ViewPager2.OnPageChangeCallback> mCallbacks = new ArrayList<>();

    void onPageSelected(int position) {
        // Dispatch goes over a copy, so callbacks may be added or removed during it, which
        // ViewPager2's own composite rejects with an exception.
        for (ViewPager2.OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageSelected(position);
        }
    }
}
