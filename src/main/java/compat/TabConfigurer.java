/*
 * Configures nothing on each tab: the constructor ignores the page count, and onConfigureTab
 * leaves every tab exactly as TabLayoutMediator created it.
 */
package compat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Tabs that are bare dots: the tutorial's page indicator sets no text or icon. */
public final class TabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public TabConfigurer(int pageCount) {
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
