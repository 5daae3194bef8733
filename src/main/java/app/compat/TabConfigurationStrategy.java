/*
 * Titles tabs from a fixed list for kind 5; other kinds leave the tabs untitled.
 */
package app.compat;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the tabs of a pager; kind 5 gives the editor's text panels their titles. */
public final class TabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private static final String[] TEXT_PANELS = {"Font", "Color", "Align", "Outline", "Opacity"};

    public final int kind;

    public TabConfigurationStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 5:
                // The position indexes the five titles directly, so the pager may have at most
                // five pages; a sixth throws ArrayIndexOutOfBoundsException.
                tab.text = TEXT_PANELS[position];
                return;
        }
    }
}
