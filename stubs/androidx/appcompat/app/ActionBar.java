// Stand-in for AppCompat's ActionBar: the support action bar that an AppCompatActivity hands out.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ActionBar {

    public abstract void setHomeAsUpIndicator(Drawable indicator);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void hide();

    /** False when the bar keeps no menu of its own. */
    public boolean invalidateOptionsMenu() {
        return false;
    }

    public void onDestroy() {
    }

    public void setWindowTitle(CharSequence title) {
    }

    // The rest are menu and key hooks that only a bar with its own menu (ToolbarActionBar) fills.

    public boolean closeOptionsMenu() {
        return false;
    }

    public boolean collapseActionView() {
        return false;
    }

    public void dispatchMenuVisibilityChanged(boolean visible) {
    }

    public void h() {
    }

    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean openOptionsMenu() {
        return false;
    }

    public void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {
    }

    public void setShowHideAnimationEnabled(boolean enabled) {
    }

    /** Told when the menu is shown or hidden. */
    public interface OnMenuVisibilityListener {
        void a();
    }
}
