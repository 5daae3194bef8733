// Stand-in for AppCompat's MenuBuilder: a menu that can hold back its change notices while it is rebuilt.
package androidx.appcompat.view.menu;

import android.view.Menu;
import android.view.MenuItem;

public abstract class MenuBuilder implements Menu {

    /** stopDispatchingItemsChanged */
    public abstract void w();

    /** startDispatchingItemsChanged */
    public abstract void v();

    /** Told when an item is picked and when the menu mode changes. */
    public interface Callback {
        boolean a(MenuBuilder menu, MenuItem item);

        void b(MenuBuilder menu);
    }
}
