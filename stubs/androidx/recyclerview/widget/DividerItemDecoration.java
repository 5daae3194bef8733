// Stand-in for AndroidX RecyclerView's DividerItemDecoration: draws its drawable after each item, across the given orientation.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /** The divider drawable. */
    public Drawable mDivider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The context is ignored: AndroidX reads the theme's listDivider here, but this leaves
        // mDivider null, so nothing is offset or drawn until one is set.
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        if (mDivider == null) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (mDivider == null) {
            return;
        }
        // A vertical divider list draws a line under each item, a horizontal one a line to its right.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
            } else {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom());
            }
            mDivider.draw(canvas);
        }
    }
}
