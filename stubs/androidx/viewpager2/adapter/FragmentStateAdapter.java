// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a container into which the page's fragment is added through the host's FragmentManager.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragments are kept by position and are never removed or saved here; FragmentStateAdapter removes
 * the fragments of recycled pages and keeps their saved state.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentStateAdapter.FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    /** The fragment shown in each page, by position. */
    private final Map<Integer, Fragment> fragments = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity activity) {
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    /** The pages' fragments live as long as the manager's host, so the lifecycle is not watched. */
    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        return new FragmentViewHolder(container);
    }

    /** Adds the page's fragment into its container the first time the page is bound. */
    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        if (!fragments.containsKey(position)) {
            Fragment fragment = createFragment(position);
            fragments.put(position, fragment);
            fragmentManager.beginTransaction().add(holder.itemView.getId(), fragment, "f" + position).commitNow();
        }
    }

    /** A page: an empty container for one fragment's view. */
    public static final class FragmentViewHolder extends RecyclerView.ViewHolder {
        FragmentViewHolder(FrameLayout container) {
            super(container);
        }
    }
}
