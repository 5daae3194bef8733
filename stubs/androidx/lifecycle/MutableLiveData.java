// Stand-in for AndroidX Lifecycle's MutableLiveData: a value whose changes reach its observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MutableLiveData<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ArrayList<Binding> bindings = new ArrayList<>();
    private T value;
    private int version;

    public MutableLiveData(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * Observes while the owner lives: the current value comes on the next main-thread turn, each
     * later value as it is set. An owner's observers are dropped once it is destroyed.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (isDestroyed(owner)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        bindings.add(binding);
        MAIN.post(() -> deliver(binding));
    }

    /** On the main thread only. */
    public void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) {
            deliver(binding);
        }
    }

    /** Sets the value on the main thread from any thread. */
    public void postValue(T value) {
        // Every post here becomes its own setValue; AndroidX delivers only the last of the posts
        // pending together.
        MAIN.post(() -> setValue(value));
    }

    private void deliver(Binding binding) {
        if (isDestroyed(binding.owner)) {
            bindings.remove(binding);
        } else if (bindings.contains(binding) && binding.seenVersion < version) {
            binding.seenVersion = version;
            binding.observer.onChanged(value);
        }
    }

    private static boolean isDestroyed(LifecycleOwner owner) {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** An observer with its owner and the last version it was given. */
    private final class Binding {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seenVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }
    }
}
