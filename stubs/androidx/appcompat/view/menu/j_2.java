// Stand-in for AppCompat's MenuPresenter: only its callback interface.
package androidx.appcompat.view.menu;

public interface j_2 {

    /** Told when a presented menu opens a submenu and when it closes. */
    interface a_2 {
        void b(f menu, boolean allMenusAreClosing);

        boolean c(f menu);
    }
}
