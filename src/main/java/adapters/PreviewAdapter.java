/*
 * Supplies a ViewPager2 with one OnboardFragment per page, passing that page's two integers to the
 * fragment through its argument Bundle under image_before and image_after.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import app.editor.panels.OnboardFragment;

/** Onboarding's pages: page i pairs before image i with after image i. */
public final class PreviewAdapter extends FragmentStateAdapter {
    public final List<Integer> beforeImages;
    public final List<Integer> afterImages;

    public PreviewAdapter(FragmentActivity activity, List<Integer> beforeImages, List<Integer> afterImages) {
        super(activity);
        this.beforeImages = beforeImages;
        this.afterImages = afterImages;
    }

    @Override
    public int getItemCount() {
        // The page count comes from beforeImages alone, so afterImages must hold at least as many
        // entries or createFragment throws for the last pages.
        return beforeImages.size();
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new OnboardFragment();
        Bundle args = new Bundle();
        args.putInt("image_before", beforeImages.get(position));
        args.putInt("image_after", afterImages.get(position));
        fragment.setArguments(args);
        return fragment;
    }
}
