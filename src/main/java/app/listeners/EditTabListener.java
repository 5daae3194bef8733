package app.listeners;

import android.util.Log;

import com.talrovan.magiceraser.activities.EditActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener for {@link EditActivity}
 */
public final class EditTabListener implements TabLayout.OnTabSelectedListener {

    public final EditActivity activity;

    public EditTabListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // The tab's value is used directly as the pager index and is logged.
        int position = tab.position;
        activity.stickerPager.setCurrentItem(position, true);
        Log.d("TabChange", "Tab selected: " + position);
    }

    /**
     * Other tab events need no action here.
     */
    @Override
    public final void onTabUnselected() {}

    @Override
    public final void onTabReselected() {}

}
