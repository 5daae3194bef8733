/*
 * Implementers are also KeyEvent.Callback objects; the static handleTouch forwards a touch to the
 * handler's onCompareTouch and returns its result unchanged.
 */
package app.views;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A screen that handles the touches of its compare button itself; CompareTouchListener hands them
 * on for every index other than its own screens'.
 */
public interface TouchHandler extends KeyEvent.Callback {
    boolean onCompareTouch(View view, MotionEvent event);

    static boolean handleTouch(TouchHandler handler, View view, MotionEvent event) {
        return handler.onCompareTouch(view, event);
    }
}
