// Stand-in for AppCompat's Toolbar: the framework Toolbar (menus, navigation icon, title) with AppCompat's member names.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class Toolbar extends android.widget.Toolbar {
    /** AppCompat's own menu view; the framework Toolbar draws its menu itself, so this stays null. */
    public ActionMenuView a;
    public MenuPresenter.Callback g0;
    public MenuBuilder.Callback h0_3;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the overflow menu. */
    public void l() {
        showOverflowMenu();
    }

    /** OnMenuItemClickListener */
    public interface h_2 extends android.widget.Toolbar.OnMenuItemClickListener {
    }
}
