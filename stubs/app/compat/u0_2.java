// Stand-in for AndroidX Core's ViewPropertyAnimatorCompat: a view's running animator.
package app.compat;

public final class u0_2 {
}
