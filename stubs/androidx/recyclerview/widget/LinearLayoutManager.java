// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: stacks the items in lines along one axis; a grid puts several items in each line.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    int spanCount = 1;

    public LinearLayoutManager(Context context) {
        this(RecyclerView.VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; AndroidX places the first item at the end when it is true.
        this(orientation);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    void measure(int widthSpec, int heightSpec) {
        RecyclerView rv = recyclerView;
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        // Integer division leaves the remainder unused here: 100 pixels over 3 spans gives
        // 33-pixel cells and 1 spare pixel, where GridLayoutManager spreads the remainder over the
        // cells.
        int cell = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding) / spanCount;
        int cellMode = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        int cellSpec = View.MeasureSpec.makeMeasureSpec(cell, cellMode);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int main = 0;
        int lineMain = 0;
        int maxCross = 0;
        int index = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = rv.offsets(child);
            int horizontal = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int verticalInsets = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            if (vertical) {
                child.measure(ViewGroup.getChildMeasureSpec(cellSpec, horizontal, lp.width),
                        ViewGroup.getChildMeasureSpec(unspecified, verticalInsets, lp.height));
            } else {
                child.measure(ViewGroup.getChildMeasureSpec(unspecified, horizontal, lp.width),
                        ViewGroup.getChildMeasureSpec(cellSpec, verticalInsets, lp.height));
            }
            int childMain = vertical ? child.getMeasuredHeight() + verticalInsets : child.getMeasuredWidth() + horizontal;
            int childCross = vertical ? child.getMeasuredWidth() + horizontal : child.getMeasuredHeight() + verticalInsets;
            lineMain = Math.max(lineMain, childMain);
            maxCross = Math.max(maxCross, childCross * spanCount);
            if (++index % spanCount == 0) {
                main += lineMain;
                lineMain = 0;
            }
        }
        main += lineMain;
        int mainPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int cross = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(crossSpec) : View.resolveSize(maxCross + crossPadding, crossSpec);
        int mainSize = View.resolveSize(main + mainPadding, vertical ? heightSpec : widthSpec);
        contentWidth = vertical ? cross : main + mainPadding;
        contentHeight = vertical ? main + mainPadding : cross;
        rv.setMeasured(vertical ? cross : mainSize, vertical ? mainSize : cross);
    }

    @Override
    void layout() {
        RecyclerView rv = recyclerView;
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int cell = (vertical ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / spanCount;
        // Lines start at the padding with no scroll offset, so nothing here scrolls; AndroidX
        // shifts them by the scroll position.
        int main = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int crossStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
        int lineMain = 0;
        int index = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            Rect insets = rv.offsets(child);
            int cross = crossStart + (index % spanCount) * cell;
            int left = (vertical ? cross : main) + lp.leftMargin + insets.left;
            int top = (vertical ? main : cross) + lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            int childMain = vertical
                    ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            lineMain = Math.max(lineMain, childMain);
            if (++index % spanCount == 0) {
                main += lineMain;
                lineMain = 0;
            }
        }
    }
}
