// Stand-in for AppCompat's ToolbarWidgetWrapper: applies the support action bar's title, up button
// (the theme's homeAsUpIndicator unless an icon is set) and display options to a Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.core.l_2;

public final class ToolbarWidgetWrapper {
    private static final int DISPLAY_HOME_AS_UP = 4;
    private static final int DISPLAY_SHOW_TITLE = 8;

    public final Toolbar a;
    /** Display options, as ActionBar's DISPLAY_* flags. */
    public int b;
    /** Gets the up button's click as the android.R.id.home item. */
    public l_2.j_2 l;
    private CharSequence title;
    private final boolean titleSet;
    private Drawable upIndicator;
    private final Drawable defaultNavigationIcon;

    /** The theme's action bar style is not applied here, whatever applyStyle says. */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean applyStyle) {
        a = toolbar;
        title = toolbar.getTitle();
        titleSet = !TextUtils.isEmpty(title);
        defaultNavigationIcon = toolbar.getNavigationIcon();
        // Title and home are shown; a toolbar inflated with a navigation icon starts with up on.
        b = 2 | DISPLAY_SHOW_TITLE | (defaultNavigationIcon != null ? DISPLAY_HOME_AS_UP : 0);
        MenuItem home = new PopupMenu(toolbar.getContext(), toolbar).getMenu().add(0, android.R.id.home, 0, title);
        toolbar.setNavigationOnClickListener(v -> {
            if (l != null) {
                l.onMenuItemSelected(0, home);
            }
        });
    }

    public Context getContext() {
        return a.getContext();
    }

    /** Sets the title unless the toolbar came with one of its own. */
    public void setWindowTitle(CharSequence windowTitle) {
        if (!titleSet) {
            title = windowTitle;
            if ((b & DISPLAY_SHOW_TITLE) != 0) {
                a.setTitle(windowTitle);
            }
        }
    }

    public void setVisibility(int visibility) {
        a.setVisibility(visibility);
    }

    /** setDisplayOptions */
    public void k(int options) {
        b = options;
        a.setTitle((options & DISPLAY_SHOW_TITLE) != 0 ? title : null);
        updateNavigationIcon();
    }

    /** setNavigationIcon: the up button's icon. */
    public void s(Drawable icon) {
        upIndicator = icon;
        updateNavigationIcon();
    }

    /** isOverflowMenuShowing */
    public boolean a() {
        return a.isOverflowMenuShowing();
    }

    /** hideOverflowMenu */
    public boolean f() {
        return a.hideOverflowMenu();
    }

    /** showOverflowMenu */
    public boolean g() {
        return a.showOverflowMenu();
    }

    /** dismissPopupMenus */
    public void h() {
        a.dismissPopupMenus();
    }

    /** hasExpandedActionView */
    public boolean j() {
        return a.hasExpandedActionView();
    }

    public void collapseActionView() {
        a.collapseActionView();
    }

    private void updateNavigationIcon() {
        if ((b & DISPLAY_HOME_AS_UP) != 0) {
            a.setNavigationIcon(upIndicator != null ? upIndicator : defaultNavigationIcon != null ? defaultNavigationIcon : themeUpIndicator());
        } else {
            a.setNavigationIcon(null);
        }
    }

    /** The theme's homeAsUpIndicator, the up icon when the code sets none. */
    private Drawable themeUpIndicator() {
        TypedArray attributes = a.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable icon = attributes.getDrawable(0);
        attributes.recycle();
        return icon;
    }
}
