/*
 * Hosts a seven-page tutorial in a ViewPager2 with a TabLayout. TutorialPagerAdapter builds a
 * TutorialStepFragment for each position and passes it the layout and drawable from the parallel
 * arrays at that index. The mediator ties the tabs to the pager's pages.
 */
package com.talrovan.magiceraser.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.talrovan.magiceraser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import compat.TabConfigurer;
import app.editor.panels.TutorialStepFragment;

public class TutorialFragment extends Fragment {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Parallel to DRAWABLE_IDS by index. Its length sets the page count, so both arrays must stay
     * the same length or createFragment throws for the last positions.
     */
    public static final int[] LAYOUT_IDS = {
            R.layout.fragment_tutorial_brush,
            R.layout.fragment_tutorial_lasso,
            R.layout.fragment_tutorial_detect,
            R.layout.fragment_tutorial_deselect,
            R.layout.fragment_tutorial_remove,
            R.layout.fragment_tutorial_review,
            R.layout.fragment_tutorial_save
    };
    public static final int[] DRAWABLE_IDS = {
            R.drawable.tutorial_brush,
            R.drawable.tutorial_lasso,
            R.drawable.tutorial_detect,
            R.drawable.tutorial_deselect,
            R.drawable.tutorial_remove,
            R.drawable.tutorial_review,
            R.drawable.tutorial_review
    };

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tl_dots);
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Attached after setAdapter because TabLayoutMediator.attach fails when the ViewPager2 has
        // no adapter yet.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurer(7)).attach();
    }

    public static final class TutorialPagerAdapter extends FragmentStateAdapter {
        public TutorialPagerAdapter(Fragment fragment) {
            // Uses the fragment's child manager and lifecycle, so the pages are nested in and live
            // with this fragment rather than the activity.
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        }

        @Override
        public final int getItemCount() {
            return LAYOUT_IDS.length;
        }

        @Override
        public final Fragment createFragment(int i) {
            // For example, position 4 yields fragment_tutorial_remove with tutorial_remove, and
            // position 6 yields fragment_tutorial_save with tutorial_review.
            int layoutId = LAYOUT_IDS[i];
            int drawableId = DRAWABLE_IDS[i];
            Fragment fragment = new TutorialStepFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", layoutId);
            bundle.putInt("drawable_id", drawableId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
