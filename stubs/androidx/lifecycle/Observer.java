// Stand-in for AndroidX Lifecycle's Observer: receives the values of a LiveData (androidx.lifecycle.r_2).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
