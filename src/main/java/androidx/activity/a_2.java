package androidx.activity;

import android.window.BackEvent;

/**
 * Stateless accessors over the platform BackEvent, reached through the shared instance a, so
 * callers need not build their own.
 */
public final class a_2 {

    public static final a_2 a = new a_2();

    public final BackEvent a(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float b(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int c(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float d(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float e(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
