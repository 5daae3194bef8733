/*
 * Enables the HomeActivity header blur only while the app bar is fully collapsed.
 */
package app.listeners;

import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.android.material.appbar.AppBarLayout;

import eightbitlab.com.blurview.BlurView;

public final class HomeAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeActivity activity;

    public HomeAppBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.getClass();
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        BlurView blurView = activity.headerBlurView;
        // AppBarLayout offsets run from 0 down to minus the total scroll range. With a range of
        // 300, only an offset of -300 counts as collapsed, and any partial scroll turns the blur
        // off.
        boolean collapsed = Math.abs(verticalOffset) == totalScrollRange;
        blurView.blurController.setBlurEnabled(collapsed);
    }
}
