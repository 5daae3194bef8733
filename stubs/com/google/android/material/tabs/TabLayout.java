// Stand-in for com.google.android.material.tabs.TabLayout: a scrolling row of tabs (text, or a dot when a tab has no text) with one selected tab and selection listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    Tab newTab() {
        Tab tab = new Tab();
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    void addTab(Tab tab) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.update();
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    /** Selects a tab and tells the listeners: the old tab is unselected, the new one selected, or reselected. */
    void selectTab(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected();
            }
            return;
        }
        boolean hadSelection = selected != null;
        if (hadSelection) {
            selected.view.setSelected(false);
        }
        selected = tab;
        tab.view.setSelected(true);
        // Each listener gets unselected then selected before the next listener runs; the library
        // tells all listeners unselected first, then all selected, walking them in reverse order
        // of adding.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (hadSelection) {
                listener.onTabUnselected();
            }
            listener.onTabSelected(tab);
        }
    }

    Tab selectedTab() {
        return selected;
    }

    /** One tab: its text, content description, view and position. */
    public static class Tab {
        public CharSequence text;
        public CharSequence contentDesc;
        public TabView view;
        public int position = -1;
        TabLayout parent;
    }

    /** A tab's view: its text, or a dot when it has none; the selected tab is opaque and underlined. */
    public static class TabView extends TextView {
        private final Tab tab;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            float density = getResources().getDisplayMetrics().density;
            setGravity(Gravity.CENTER);
            setMinWidth(Math.round(24 * density));
            setPadding(Math.round(12 * density), 0, Math.round(12 * density), 0);
            setSelected(false);
            setOnClickListener(v -> {
                if (tab.parent != null) {
                    tab.parent.selectTab(tab);
                }
            });
        }

        public void update() {
            setText(tab.text);
            if (!TextUtils.isEmpty(tab.contentDesc)) {
                setContentDescription(tab.contentDesc);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Unselected tabs are dimmed by alpha here; the library changes the text colour from
            // its tabTextColor states.
            setAlpha(selected ? 1f : 0.55f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(getCurrentTextColor());
            // The dot for an empty tab belongs to this stub only; the library draws a sliding
            // indicator under the selected tab.
            if (TextUtils.isEmpty(getText())) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (isSelected() ? 4 : 3) * density, paint);
            } else if (isSelected()) {
                canvas.drawRect(0, getHeight() - 2 * density, getWidth(), getHeight(), paint);
            }
        }
    }

    /**
     * Unselected and reselected carry no tab here; the library passes the tab to all three.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected();

        void onTabReselected();
    }
}
