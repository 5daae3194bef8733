// Stand-in for AndroidX Lifecycle's LifecycleOwner: an activity or fragment with a lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
