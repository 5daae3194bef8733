// Stand-in for androidx.viewpager2.widget.ViewPager2: binds one page per adapter item, shows the current one and switches pages by code or by a horizontal swipe.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * All pages stay as children and only the current one is visible, so page changes are immediate
 * and smoothScroll is ignored; ViewPager2 scrolls between pages through an inner RecyclerView.
 */
public class ViewPager2 extends ViewGroup {
    /** The page callbacks (registerOnPageChangeCallback adds to its mCallbacks). */
    public final CompositeOnPageChangeCallback mExternalPageChangeCallbacks = new CompositeOnPageChangeCallback();
    private final List<RecyclerView.ViewHolder> pages = new ArrayList<>();
    private final int touchSlop;
    private RecyclerView.Adapter adapter;
    private int current;
    private boolean userInputEnabled = true;
    private boolean firstSelectionPending;
    private float downX;
    private float downY;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindPages();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int pos = positionStart; pos < positionStart + itemCount && pos < pages.size(); pos++) {
                adapter.onBindViewHolder(pages.get(pos), pos);
            }
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The previous adapter keeps this pager's observer here; ViewPager2 unregisters it when the
     * adapter is replaced.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        pages.clear();
        removeAllViews();
        current = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            bindPages();
            // Like the library, the first page is reported as selected after the first layout.
            firstSelectionPending = !pages.isEmpty();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == current && !firstSelectionPending) {
            return;
        }
        current = item;
        firstSelectionPending = false;
        showCurrent();
        mExternalPageChangeCallbacks.onPageSelected(item);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    /** Creates a page for each new item, rebinds the others and drops pages past the end. */
    private void bindPages() {
        int count = adapter.getItemCount();
        for (int pos = 0; pos < count; pos++) {
            if (pos == pages.size()) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(pos));
                pages.add(holder);
                addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            adapter.onBindViewHolder(pages.get(pos), pos);
        }
        while (pages.size() > count) {
            removeView(pages.remove(pages.size() - 1).itemView);
        }
        current = Math.max(0, Math.min(current, count - 1));
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).itemView.setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(width, height);
        int pageWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (RecyclerView.ViewHolder page : pages) {
            page.itemView.measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (RecyclerView.ViewHolder page : pages) {
            View view = page.itemView;
            view.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + view.getMeasuredWidth(),
                    getPaddingTop() + view.getMeasuredHeight());
        }
        if (firstSelectionPending) {
            firstSelectionPending = false;
            post(() -> mExternalPageChangeCallbacks.onPageSelected(current));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!userInputEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A swipe over a fifth of the width turns one page.
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    /** Hears page changes; onPageSelected gets the new current page. */
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }
}
