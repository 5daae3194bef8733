/*
 * Creates one fragment per page from a raw list whose element type depends on mode: lists of
 * EditLayer when mode is 1, integers otherwise. The two must match, since createFragment casts
 * each element and a mismatch throws ClassCastException.
 */
package app.ui.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.editor.panels.BillingBackgroundFragment;
import app.editor.panels.StickerFragment;
import model.EditLayer;

/**
 * Pages of a ViewPager2, one per list item; mode 0 shows the paywall's background images, mode 1 the
 * editor's sticker collections.
 */
public final class StickerPagerAdapter extends FragmentStateAdapter {
    public final List items;
    public final int mode;

    public StickerPagerAdapter(FragmentActivity activity, List items, int mode) {
        super(activity);
        this.items = items;
        this.mode = mode;
    }

    /** One sticker grid per collection, in the map's key order. */
    public StickerPagerAdapter(FragmentActivity activity, Map<String, List<EditLayer>> collections, int mode) {
        // Copies the map's values into a new list, so the pages stay fixed even if the map changes
        // later.
        this(activity, new ArrayList<>(collections.values()), mode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Fragment createFragment(int position) {
        if (mode == 1) {
            // Each sticker page gets its own copy of its collection.
            return new StickerFragment(new ArrayList<>((List<EditLayer>) items.get(position)));
        }
        Fragment fragment = new BillingBackgroundFragment();
        Bundle args = new Bundle();
        // Every mode other than 1 ends here; the integer travels in the fragment's arguments under
        // background_image, which survive fragment recreation.
        args.putInt("background_image", (Integer) items.get(position));
        fragment.setArguments(args);
        return fragment;
    }
}
