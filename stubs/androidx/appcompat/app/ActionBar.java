// Stand-in for AppCompat's ActionBar: the support action bar that an AppCompatActivity hands out.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ActionBar {

    /** setHomeAsUpIndicator */
    public abstract void o(Drawable indicator);

    /** setDisplayHomeAsUpEnabled */
    public abstract void n(boolean showHomeAsUp);

    /** getDisplayOptions */
    public abstract int d();

    /** getThemedContext */
    public abstract Context e();

    /** hide */
    public abstract void f();

    /** invalidateOptionsMenu; false when the bar keeps no menu of its own. */
    public boolean g() {
        return false;
    }

    /** onDestroy */
    public void i() {
    }

    /** setWindowTitle */
    public void q(CharSequence title) {
    }

    // The rest are menu and key hooks that only a bar with its own menu (ToolbarActionBar) fills.

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public void c(boolean visible) {
    }

    public void h() {
    }

    public boolean j(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean k(KeyEvent event) {
        return false;
    }

    public boolean l() {
        return false;
    }

    public void m(boolean enabled) {
    }

    public void p(boolean enabled) {
    }

    /** Told when the menu is shown or hidden. */
    public interface b_2 {
        void a();
    }
}
