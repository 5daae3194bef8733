// Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling ViewGroup that creates and binds a holder for every item and lays them out by its layout manager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item gets its own holder and child view here, while RecyclerView creates views
 * only for the items it lays out and recycles them. Adapter changes rebind at once on the calling
 * thread; the library defers the rebind to its next layout pass. The layout manager's measure and
 * layout set contentWidth and contentHeight, which scrollToClamped uses to limit scrolling.
 * Scrolling here is scrollTo on this view, with no fling; RecyclerView instead offsets its
 * children and ignores scrollTo.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The item touch listeners (addOnItemTouchListener adds here). */
    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    LayoutManager layoutManager;
    Adapter adapter;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebind();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int pos = positionStart; pos < positionStart + itemCount && pos < holders.size(); pos++) {
                adapter.onBindViewHolder(holders.get(pos), pos);
            }
        }
    };
    private OnItemTouchListener touchTarget;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            rebind();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    /** The child under a point in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        float cx = x + getScrollX();
        float cy = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of an item view, or -1. */
    public static int getChildAdapterPosition(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams && ((LayoutParams) params).holder != null) {
            return ((LayoutParams) params).holder.position;
        }
        return -1;
    }

    /** Brings the item at the position to the start of the list. */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            View child = holders.get(position).itemView;
            if (child.getParent() == this) {
                scrollToClamped(child.getLeft(), child.getTop());
            } else {
                // Not laid out yet: scroll once the layout has run.
                post(() -> scrollToPosition(position));
            }
        }
    }

    /** Creates, rebinds or drops holders so that there is one bound holder per item. */
    void rebind() {
        int count = adapter.getItemCount();
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = pos < holders.size() ? holders.get(pos) : null;
            if (holder == null || holder.viewType != type) {
                ViewHolder created = adapter.onCreateViewHolder(this, type);
                created.viewType = type;
                if (holder != null) {
                    removeView(holder.itemView);
                    holders.set(pos, created);
                } else {
                    holders.add(created);
                }
                holder = created;
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                LayoutParams lp = params == null ? generateDefaultLayoutParams()
                        : params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
                lp.holder = holder;
                addView(holder.itemView, pos, lp);
            }
            holder.position = pos;
            adapter.onBindViewHolder(holder, pos);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        requestLayout();
        invalidate();
    }

    void scrollToClamped(int x, int y) {
        int maxX = layoutManager == null ? 0 : Math.max(0, layoutManager.contentWidth - getWidth());
        int maxY = layoutManager == null ? 0 : Math.max(0, layoutManager.contentHeight - getHeight());
        scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    /** The decoration offsets of an item, summed over all decorations. */
    Rect offsets(View child) {
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this);
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
            return;
        }
        layoutManager.measure(widthSpec, heightSpec);
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.layout();
            scrollToClamped(getScrollX(), getScrollY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                touchTarget = listener;
                return true;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = canScroll() && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that no child took reach the item touch listeners here, as they do through interception.
        if (touchTarget == null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : mOnItemTouchListeners) {
                if (listener.onInterceptTouchEvent(this, event)) {
                    touchTarget = listener;
                    break;
                }
            }
        }
        if (touchTarget != null) {
            touchTarget.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (layoutManager == null) {
                    return true;
                }
                // Drags the content along the layout manager's axis.
                boolean vertical = layoutManager.orientation == VERTICAL;
                int dx = vertical ? 0 : Math.round(downX - event.getX());
                int dy = vertical ? Math.round(downY - event.getY()) : 0;
                scrollToClamped(getScrollX() + dx, getScrollY() + dy);
                downX = event.getX();
                downY = event.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        if (disallow) {
            for (OnItemTouchListener listener : mOnItemTouchListeners) {
                listener.onRequestDisallowInterceptTouchEvent();
            }
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    private boolean canScroll() {
        return layoutManager != null
                && (layoutManager.contentHeight > getHeight() || layoutManager.contentWidth > getWidth());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // With no layout manager this still gives default parameters; RecyclerView throws an
        // IllegalStateException instead.
        boolean vertical = layoutManager == null || layoutManager.orientation == VERTICAL;
        return new LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /** Item layout parameters; they remember the holder of the item view. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Creates and binds item views; notifyDataSetChanged and notifyItemChanged tell the registered lists and pagers to rebind. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Registering the same observer twice adds it twice here; RecyclerView's adapter throws an
         * IllegalStateException.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }
    }

    /** Hears the adapter's change calls. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
    }

    /** Holds an item view and the adapter position it was last bound to. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Places the item views and reports the content size for scrolling. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        int contentWidth;
        int contentHeight;

        abstract void measure(int widthSpec, int heightSpec);

        abstract void layout();

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    /** Adds offsets around items and draws under them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }

        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    /**
     * onTouchEvent takes no RecyclerView and onRequestDisallowInterceptTouchEvent takes no
     * boolean, unlike the library's interface.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(MotionEvent event);

        void onRequestDisallowInterceptTouchEvent();
    }
}
