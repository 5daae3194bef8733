/*
 * Logs each selected pager position under the "TabChange" tag; it keeps no state and changes
 * nothing about the pager itself.
 */
package app.listeners;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

/** Follows the sticker pager; a page turn is logged like a tab change. */
public final class StickerPageCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public void onPageSelected(int position) {
        Log.d("TabChange", "Sticker page selected: " + position);
    }
}
