// Stand-in for AppCompat's ToolbarWidgetWrapper: applies the support action bar's title, up button
// (the theme's homeAsUpIndicator unless an icon is set) and display options to a Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class ToolbarWidgetWrapper {
    private static final int DISPLAY_HOME_AS_UP = 4;
    private static final int DISPLAY_SHOW_TITLE = 8;

    public final Toolbar mToolbar;
    /** Display options, as ActionBar's DISPLAY_* flags. */
    public int mDisplayOpts;
    /** Gets the up button's click as the android.R.id.home item. */
    public AppCompatDelegateImpl.AppCompatWindowCallback mWindowCallback;
    private CharSequence title;
    private final boolean titleSet;
    private Drawable upIndicator;
    private final Drawable defaultNavigationIcon;

    /** The theme's action bar style is not applied here, whatever applyStyle says. */
    public ToolbarWidgetWrapper(Toolbar toolbar, boolean applyStyle) {
        mToolbar = toolbar;
        title = toolbar.getTitle();
        titleSet = !TextUtils.isEmpty(title);
        defaultNavigationIcon = toolbar.getNavigationIcon();
        // Title and home are shown; a toolbar inflated with a navigation icon starts with up on.
        mDisplayOpts = android.app.ActionBar.DISPLAY_SHOW_HOME | DISPLAY_SHOW_TITLE | (defaultNavigationIcon != null ? DISPLAY_HOME_AS_UP : 0);
        MenuItem home = new PopupMenu(toolbar.getContext(), toolbar).getMenu().add(0, android.R.id.home, 0, title);
        toolbar.setNavigationOnClickListener(v -> {
            if (mWindowCallback != null) {
                mWindowCallback.onMenuItemSelected(0, home);
            }
        });
    }

    public Context getContext() {
        return mToolbar.getContext();
    }

    /** Sets the title unless the toolbar came with one of its own. */
    public void setWindowTitle(CharSequence windowTitle) {
        if (!titleSet) {
            title = windowTitle;
            if ((mDisplayOpts & DISPLAY_SHOW_TITLE) != 0) {
                mToolbar.setTitle(windowTitle);
            }
        }
    }

    public void setVisibility(int visibility) {
        mToolbar.setVisibility(visibility);
    }

    /**
     * Only the title and up-icon bits take effect here; AppCompat's wrapper also shows or hides
     * the logo, home icon and custom view for the bits that change.
     */
    public void setDisplayOptions(int options) {
        mDisplayOpts = options;
        mToolbar.setTitle((options & DISPLAY_SHOW_TITLE) != 0 ? title : null);
        updateNavigationIcon();
    }

    /** The up button's icon. */
    public void setNavigationIcon(Drawable icon) {
        upIndicator = icon;
        updateNavigationIcon();
    }

    public boolean isOverflowMenuShowing() {
        return mToolbar.isOverflowMenuShowing();
    }

    public boolean hideOverflowMenu() {
        return mToolbar.hideOverflowMenu();
    }

    public boolean showOverflowMenu() {
        return mToolbar.showOverflowMenu();
    }

    public void dismissPopupMenus() {
        mToolbar.dismissPopupMenus();
    }

    public boolean hasExpandedActionView() {
        return mToolbar.hasExpandedActionView();
    }

    public void collapseActionView() {
        mToolbar.collapseActionView();
    }

    private void updateNavigationIcon() {
        if ((mDisplayOpts & DISPLAY_HOME_AS_UP) != 0) {
            mToolbar.setNavigationIcon(upIndicator != null ? upIndicator : defaultNavigationIcon != null ? defaultNavigationIcon : themeUpIndicator());
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    /** The theme's homeAsUpIndicator, the up icon when the code sets none. */
    private Drawable themeUpIndicator() {
        TypedArray attributes = mToolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable icon = attributes.getDrawable(0);
        attributes.recycle();
        return icon;
    }
}
