// Stand-in for AppCompat's MenuPresenter: only its callback interface.
package androidx.appcompat.view.menu;

public interface MenuPresenter {

    /** Told when a presented menu opens a submenu and when it closes. */
    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

        boolean onOpenSubMenu(MenuBuilder menu);
    }
}
