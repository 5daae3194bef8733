// Stand-in for AppCompat's Toolbar: the framework Toolbar (menus, navigation icon, title) with AppCompat's member names.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Extends the framework Toolbar here; AppCompat's Toolbar is its own ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    /** AppCompat's own menu view; the framework Toolbar draws its menu itself, so this stays null. */
    public ActionMenuView mMenuView;
    public MenuPresenter.Callback mActionMenuPresenterCallback;
    public MenuBuilder.Callback mMenuBuilderCallback;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the overflow menu. */
    public void l() {
        showOverflowMenu();
    }

    public interface OnMenuItemClickListener extends android.widget.Toolbar.OnMenuItemClickListener {
    }
}
