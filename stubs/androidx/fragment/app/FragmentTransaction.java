// Stand-in for AndroidX Fragment's FragmentTransaction: adds and removes fragments, applied by commitNow.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds a fragment with no container: its view, if any, is placed by whoever shows it. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    /** Adds a fragment whose view goes into the container view with the given id. */
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            // AndroidX keeps the tag for findFragmentByTag; this drops it.
            fragment.containerId = containerViewId;
            manager.add(fragment);
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    /**
     * No saved-state check here, unlike AndroidX.
     */
    public void commitNow() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
    }
}
