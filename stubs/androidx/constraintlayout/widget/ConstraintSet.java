// Stand-in for androidx.constraintlayout.widget.ConstraintSet: clone copies the layout of each child of a ConstraintLayout, by view id.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {
    private final Map<Integer, ConstraintLayout.LayoutParams> layouts = new HashMap<>();

    /** Records a copy of every child's layout parameters. */
    public void clone(ConstraintLayout layout) {
        layouts.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Children without an id all share the key View.NO_ID here, while ConstraintSet itself
            // throws for them.
            layouts.put(child.getId(), new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) child.getLayoutParams()));
        }
    }
}
