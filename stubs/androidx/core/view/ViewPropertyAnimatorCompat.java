// Stand-in for AndroidX Core's ViewPropertyAnimatorCompat: a view's running animator.
package androidx.core.view;

public final class ViewPropertyAnimatorCompat {
}
