/*
 * Adapts a Toolbar to the ActionBar API: most calls go through a ToolbarWidgetWrapper, while menu
 * creation, preparation, item clicks and open and close events go to the window callback given at
 * construction. The options menu is rebuilt lazily: invalidateOptionsMenu() posts menuPopulator to
 * run on the toolbar's next animation frame, where it clears the menu and lets the window callback
 * fill it again. ensureMenu() attaches the nested presenter and builder callbacks on its first
 * call, before it hands out the menu, and onDestroy() cancels any rebuild still pending.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.ArrayList;

public final class ToolbarActionBar extends ActionBar {
    public final DefaultListener defaultListener;
    public final ToolbarWidgetWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    public boolean menuPrepared;
    public boolean menuInitialized;
    /**
     * Holds the last visibility value dispatched; dispatchMenuVisibilityChanged compares against
     * it, so a repeated value notifies no listener.
     */
    public boolean menuVisible;
    public final Runnable menuPopulator;
    public ArrayList<ActionBar.OnMenuVisibilityListener> menuVisibilityListeners = new ArrayList<>();

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, AppCompatDelegateImpl.AppCompatWindowCallback windowCallback) {
        // stopDispatchingItemsChanged() before and startDispatchingItemsChanged() in the finally
        // block bracket the rebuild, so the latter runs even if a callback throws. If either
        // create or prepare returns false, the menu is left empty.
        menuPopulator = () -> {
            Menu menu = ensureMenu();
            MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
            if (menuBuilder != null) {
                menuBuilder.stopDispatchingItemsChanged();
            }
            try {
                menu.clear();
                if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
                        !windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    menu.clear();
                }
            } finally {
                if (menuBuilder != null) {
                    menuBuilder.startDispatchingItemsChanged();
                }
            }
        };
        // Menu item clicks from the toolbar go to the window callback under the options-panel
        // feature id, and its return value says whether the click was handled.
        Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }
        };

        toolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
        this.windowCallback = windowCallback;
        toolbarWrapper.mWindowCallback = windowCallback;
        toolbar.setOnMenuItemClickListener(listener);
        toolbarWrapper.setWindowTitle(title);
        defaultListener = new DefaultListener();
    }

    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {

    }

    @Override
    public final void setShowHideAnimationEnabled(boolean enabled) {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void onDestroy() {
        // Drops a rebuild that invalidateOptionsMenu() posted and that has not run yet, so
        // menuPopulator does not run after destruction.
        toolbarWrapper.mToolbar.removeCallbacks(menuPopulator);
    }

    @Override
    public final void hide() {
        toolbarWrapper.setVisibility(View.GONE);
    }

    @Override
    public final void setHomeAsUpIndicator(Drawable d) {
        toolbarWrapper.setNavigationIcon(d);
    }

    @Override
    public final int getDisplayOptions() {
        return toolbarWrapper.mDisplayOpts;
    }

    @Override
    public final void setWindowTitle(CharSequence text) {
        toolbarWrapper.setWindowTitle(text);
    }

    /**
     * Installs the two callbacks on the toolbar once, guarded by menuInitialized, and also on its
     * menu view when that view exists; if mMenuView is still null at the first call, only the
     * toolbar gets them. Each call returns the toolbar's current menu.
     */
    public final Menu ensureMenu() {
        if (!menuInitialized) {
            PanelMenuCallback presenterCallback = new PanelMenuCallback();
            MenuBuilderCallback menuCallback = new MenuBuilderCallback();
            Toolbar toolbar = toolbarWrapper.mToolbar;
            toolbar.mActionMenuPresenterCallback = presenterCallback;
            toolbar.mMenuBuilderCallback = menuCallback;
            ActionMenuView menuView = toolbar.mMenuView;
            if (menuView != null) {
                menuView.mActionMenuPresenterCallback = presenterCallback;
                menuView.mMenuBuilderCallback = menuCallback;
            }
            menuInitialized = true;
        }

        return toolbarWrapper.mToolbar.getMenu();
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean visible) {
        if (visible == menuVisible) {
            return;
        }

        menuVisible = visible;
        // The size is read once before the loop, so a listener added during dispatch is not called
        // in this pass.
        final int count = menuVisibilityListeners.size();
        for (int i = 0; i < count; i++) {
            menuVisibilityListeners.get(i).a();
        }
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
        Menu menu = ensureMenu();
        if (menu != null) {
            // With a null event, the virtual keyboard's map is used; qwerty mode is on unless that
            // keyboard is numeric, which decides whether shortcuts match alphabetic or numeric
            // keys.
            final KeyCharacterMap kmap = KeyCharacterMap.load(
                    event != null ? event.getDeviceId() : KeyCharacterMap.VIRTUAL_KEYBOARD);
            menu.setQwertyMode(kmap.getKeyboardType() != KeyCharacterMap.NUMERIC);
            return menu.performShortcut(keyCode, event, 0);
        }
        return false;
    }

    @Override
    public final boolean closeOptionsMenu() {
        return toolbarWrapper.hideOverflowMenu();
    }

    @Override
    public final boolean onMenuKeyEvent(KeyEvent event){
        // The event is always consumed, but openOptionsMenu() runs only on key up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            openOptionsMenu();
        }
        return true;
    }

    @Override
    public final boolean openOptionsMenu() {
        return toolbarWrapper.showOverflowMenu();
    }

    @Override
    public final boolean collapseActionView() {
        // Returns true only when there was an expanded action view to collapse.
        if (toolbarWrapper.hasExpandedActionView()) {
            toolbarWrapper.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        // Removing before posting merges repeated invalidations into one rebuild on the next
        // animation frame; for example, three calls within one frame leave a single pending
        // menuPopulator. The return value is always true.
        toolbarWrapper.mToolbar.removeCallbacks(menuPopulator);
        toolbarWrapper.mToolbar.postOnAnimation(menuPopulator);
        return true;
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // The home-as-up flag is always set, whatever the argument.
        int oldFlags = toolbarWrapper.mDisplayOpts;
        int newFlags = (oldFlags & ~android.app.ActionBar.DISPLAY_HOME_AS_UP) | android.app.ActionBar.DISPLAY_HOME_AS_UP;
        toolbarWrapper.setDisplayOptions(newFlags);
    }

    @Override
    public final Context getThemedContext() {
        return toolbarWrapper.getContext();
    }

    public final class DefaultListener implements AppCompatDelegateImpl.ActionBarMenuCallback {

    }

    /**
     * Returns false from onMenuItemSelected, leaving item selection unhandled at this level.
     */
    public final class MenuBuilderCallback implements MenuBuilder.Callback {
        @Override
        public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            return false;
        }

        @Override
        public final void onMenuModeChange(MenuBuilder menu) {
            // While the overflow menu is showing, a mode change reports the panel closed;
            // otherwise the panel is reported opened only if onPreparePanel accepts the menu.
            if (toolbarWrapper.isOverflowMenuShowing()) {
                windowCallback.onPanelClosed(108, menu);
            } else if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                windowCallback.onMenuOpened(108, menu);
            }
        }
    }

    public final class PanelMenuCallback implements MenuPresenter.Callback {
        /**
         * True while onCloseMenu is running; a nested call made during that time returns at once,
         * so onPanelClosed fires once per close.
         */
        public boolean isClosing;

        @Override
        public final boolean onOpenSubMenu(MenuBuilder menu) {
            windowCallback.onMenuOpened(108, menu);
            return true;
        }

        @Override
        public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
            if (isClosing) {
                return;
            }

            isClosing = true;
            toolbarWrapper.dismissPopupMenus();
            windowCallback.onPanelClosed(108, menu);
            isClosing = false;
        }
    }
}
