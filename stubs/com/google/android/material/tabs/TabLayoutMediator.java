// Stand-in for com.google.android.material.tabs.TabLayoutMediator: keeps a TabLayout's tabs in step with a ViewPager2's pages, both ways.
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {
    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** One tab per page, configured by the strategy; a page change selects its tab and a tab selects its page. */
    public void attach() {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a whole-data change repopulates here; range changes pass by, while the
                // library repopulates on every kind.
                populate(adapter);
            }
        });
        viewPager.mExternalPageChangeCallbacks.mCallbacks.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabLayout.tabs.size() && tabLayout.selectedTab() != tabLayout.tabs.get(position)) {
                    tabLayout.selectTab(tabLayout.tabs.get(position));
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.position, true);
            }

            @Override
            public void onTabUnselected() {
            }

            @Override
            public void onTabReselected() {
            }
        });
        populate(adapter);
    }

    private void populate(RecyclerView.Adapter adapter) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab);
        }
        // A current item past the last tab selects nothing here; the library clamps it to the last
        // tab.
        if (viewPager.getCurrentItem() < tabLayout.tabs.size()) {
            tabLayout.selectTab(tabLayout.tabs.get(viewPager.getCurrentItem()));
        }
    }

    /** Gives each new tab its text and look. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }
}
