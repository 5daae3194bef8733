// Stand-in for AndroidX Fragment's Fragment: a piece of a screen with its own view and lifecycle, hosted by a FragmentActivity.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    /** The manager it was added to, or null while it is not added. */
    FragmentManager manager;
    int state = FragmentManager.INITIALIZING;
    int containerId;
    boolean fromLayout;
    View view;
    private Bundle arguments;
    private FragmentManager childManager;
    private final Lifecycle lifecycle = new Lifecycle();

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return manager != null;
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.host;
    }

    public Context getContext() {
        return getActivity();
    }

    public final FragmentActivity requireActivity() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return manager.host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return view;
    }

    /** The manager of the fragments inside this one; they follow this fragment's state. */
    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(requireActivity(), this, state);
        }
        return childManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDetach() {
    }

    /** Steps up or down one state at a time to the target, calling the callbacks of each step. */
    final void moveTo(int target) {
        while (state < target) {
            switch (state) {
                case FragmentManager.INITIALIZING:
                    // AndroidX calls onCreate after onAttach and passes saved state to the view
                    // callbacks; this stub has no onCreate and always passes null.
                    onAttach(manager.host);
                    setState(FragmentManager.CREATED, Lifecycle.State.CREATED);
                    break;
                case FragmentManager.CREATED:
                    createView(LayoutInflater.from(manager.host), manager.findContainer(containerId));
                    setState(FragmentManager.VIEW_CREATED, Lifecycle.State.CREATED);
                    break;
                case FragmentManager.VIEW_CREATED:
                    onStart();
                    setState(FragmentManager.STARTED, Lifecycle.State.STARTED);
                    break;
                default:
                    onResume();
                    setState(FragmentManager.RESUMED, Lifecycle.State.RESUMED);
            }
        }
        while (state > target) {
            switch (state) {
                // Leaving the resumed state calls no onPause here, unlike AndroidX.
                case FragmentManager.RESUMED:
                    setState(FragmentManager.STARTED, Lifecycle.State.STARTED);
                    break;
                case FragmentManager.STARTED:
                    setState(FragmentManager.VIEW_CREATED, Lifecycle.State.CREATED);
                    onStop();
                    break;
                case FragmentManager.VIEW_CREATED:
                    setState(FragmentManager.CREATED, Lifecycle.State.CREATED);
                    destroyView();
                    break;
                default:
                    // AndroidX calls onDestroy before onDetach; here only the lifecycle is set to
                    // DESTROYED.
                    setState(FragmentManager.INITIALIZING, Lifecycle.State.DESTROYED);
                    onDetach();
                    manager = null;
                    childManager = null;
            }
        }
    }

    /** Makes the view and puts it into the container, if there is one. */
    void createView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
    }

    void destroyView() {
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    // Children go up after this fragment and come down before it.
    private void setState(int newState, Lifecycle.State lifecycleState) {
        boolean up = newState > state;
        if (!up && childManager != null) {
            childManager.dispatch(newState);
        }
        state = newState;
        lifecycle.setCurrentState(lifecycleState);
        if (up && childManager != null) {
            childManager.dispatch(newState);
        }
    }
}
