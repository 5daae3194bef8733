// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical bar whose children above the last one scroll away as the views around it scroll; it tells its offset listeners the offset.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::updateOffset;
    private Integer offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    /** The height that can scroll away: every child but the last, which stays pinned. */
    public int getTotalScrollRange() {
        // Every child but the last counts, whatever its scroll flags; the library counts only
        // children flagged to scroll.
        int range = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            range += getChildAt(i).getHeight();
        }
        return range;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateOffset();
    }

    /** The offset is how far the enclosing scrolling views have scrolled, up to the scroll range. */
    private void updateOffset() {
        int scrolled = 0;
        // Offset comes from ancestors' summed scrollY, not from CoordinatorLayout nested scrolling
        // as in the library.
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            scrolled += ((View) parent).getScrollY();
        }
        int newOffset = -Math.min(getTotalScrollRange(), Math.max(0, scrolled));
        if (offset == null || offset != newOffset) {
            offset = newOffset;
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
                listener.onOffsetChanged(this, newOffset);
            }
        }
    }

    /** The offset is 0 when expanded and -range when collapsed. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
