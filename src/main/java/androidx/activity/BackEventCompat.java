/*
 * Copies the touch position, progress and swipe edge of a platform BackEvent into final public
 * fields, reading each through the shared BackEventAccessors instance.
 */
package androidx.activity;

import android.window.BackEvent;

public final class BackEventCompat {

  public final float touchX;

  public final float touchY;

  public final float progress;

  /**
   * Stored as the raw int from the accessor, with no range check here.
   */
  public final int swipeEdge;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Yields text like BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
        sb.append("BackEventCompat{touchX=").append(this.touchX).append(", touchY=").append(this.touchY).append(", progress=").append(this.progress).append(", swipeEdge=").append(this.swipeEdge).append('}');
        return sb.toString();
    }

    public BackEventCompat(BackEvent backEvent) {
        BackEventAccessors backEventHelper = BackEventAccessors.INSTANCE;
        this.touchX = backEventHelper.touchX(backEvent);
        this.touchY = backEventHelper.touchY(backEvent);
        this.progress = backEventHelper.progress(backEvent);
        this.swipeEdge = backEventHelper.swipeEdge(backEvent);
    }
}
