// Stand-in for AppCompat's ActionMenuView: the framework action menu view with AppCompat's two callbacks.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Extends the framework view here; AppCompat's extends LinearLayoutCompat.
 */
public class ActionMenuView extends android.widget.ActionMenuView {
    public MenuPresenter.Callback mActionMenuPresenterCallback;
    public MenuBuilder.Callback mMenuBuilderCallback;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
