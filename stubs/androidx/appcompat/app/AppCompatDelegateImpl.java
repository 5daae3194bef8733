// Stand-in for AppCompat's AppCompatDelegateImpl: only the window callback and menu-callback types that the toolbar bar names.
package androidx.appcompat.app;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class AppCompatDelegateImpl {

    /** The action bar's menu callback. */
    public interface ActionBarMenuCallback {
    }

    /** The activity's window callback, through which the support action bar sends its menu events. */
    public static final class AppCompatWindowCallback implements Window.Callback {
        /**
         * Every call below goes unchanged to this callback, whereas AppCompat's version first lets
         * its delegate handle key events, menu opening and closing for the support action bar, and
         * action modes.
         */
        private final Window.Callback callback;

        public AppCompatWindowCallback(Window.Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return callback.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return callback.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return callback.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return callback.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return callback.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return callback.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return callback.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return callback.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return callback.onPreparePanel(featureId, view, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return callback.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return callback.onMenuItemSelected(featureId, item);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            callback.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onContentChanged() {
            callback.onContentChanged();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            callback.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow() {
            callback.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
            callback.onDetachedFromWindow();
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            callback.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return callback.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent event) {
            return callback.onSearchRequested(event);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback modeCallback) {
            return callback.onWindowStartingActionMode(modeCallback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback modeCallback, int type) {
            // Default methods of Window.Callback, such as onProvideKeyboardShortcuts and
            // onPointerCaptureChanged, are not overridden here, so they are not passed on as
            // AppCompat's wrapper passes them.
            return callback.onWindowStartingActionMode(modeCallback, type);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            callback.onActionModeStarted(mode);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            callback.onActionModeFinished(mode);
        }
    }
}
