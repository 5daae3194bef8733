// Stand-in for AndroidX Fragment's FragmentManager: keeps an activity's or a fragment's fragments in step with their host.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    final FragmentActivity host;
    /** The fragment whose children these are, or null for the activity's own manager. */
    final Fragment parent;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    int state;

    FragmentManager(FragmentActivity host, Fragment parent, int state) {
        this.host = host;
        this.parent = parent;
        this.state = state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment) {
        // A fragment already in the list is added a second time here; AndroidX throws
        // IllegalStateException.
        fragments.add(fragment);
        fragment.manager = this;
        moveToState(fragment);
    }

    void remove(Fragment fragment) {
        fragments.remove(fragment);
        fragment.moveTo(INITIALIZING);
        fragment.manager = null;
    }

    /** Moves every fragment to the host's new state. */
    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            moveToState(fragment);
        }
    }

    void moveToState(Fragment fragment) {
        // A fragment inflated from a layout keeps its view while its host is only created.
        int target = fragment.fromLayout && state == CREATED ? VIEW_CREATED : state;
        fragment.moveTo(target);
    }

    /** The view with the id in the host's views, or null for id 0. */
    ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View root = parent == null ? host.getWindow().getDecorView() : parent.getView();
        View container = root == null ? null : root.findViewById(id);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for a fragment");
        }
        return (ViewGroup) container;
    }
}
