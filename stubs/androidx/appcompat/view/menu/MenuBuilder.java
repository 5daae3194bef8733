// Stand-in for AppCompat's MenuBuilder: a menu that can hold back its change notices while it is rebuilt.
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Abstract here, while AppCompat's MenuBuilder is a concrete menu.
 */
public abstract class MenuBuilder implements Menu {

    public abstract void stopDispatchingItemsChanged();

    public abstract void startDispatchingItemsChanged();

    /** Told when an item is picked and when the menu mode changes. */
    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }
}
