// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical grid of spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        this(spanCount);
    }

    public GridLayoutManager(int spanCount) {
        super(RecyclerView.VERTICAL);
        // A count below 1 becomes 1 here; AndroidX throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }
}
