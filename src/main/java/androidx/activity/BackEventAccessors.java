/*
 * Each method passes its arguments straight to the platform BackEvent constructor or getter,
 * adding nothing.
 */
package androidx.activity;

import android.window.BackEvent;

/**
 * Stateless accessors over the platform BackEvent, reached through the shared instance INSTANCE,
 * so callers need not build their own.
 */
public final class BackEventAccessors {

    public static final BackEventAccessors INSTANCE = new BackEventAccessors();

    /**
     * Arguments go to the constructor in the same order: touch position, progress, then swipe
     * edge.
     */
    public final BackEvent create(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    /**
     * Values come back unchanged, so progress keeps whatever range the platform event holds.
     */
    public final float progress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int swipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float touchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float touchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
