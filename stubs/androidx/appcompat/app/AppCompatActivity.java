// Stand-in for AppCompat's AppCompatActivity: a FragmentActivity whose support action bar comes from a Toolbar or from the window's bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    /** Null when there is neither a support toolbar nor a window action bar. */
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new WindowDecorActionBar(getActionBar());
        }
        return supportActionBar;
    }

    /**
     * Makes the toolbar this activity's action bar: it shows the title and up button, takes the
     * options menu and sends item and up clicks to onOptionsItemSelected. The bar is the app's
     * app.core.ToolbarActionBar, built with the app, so it is looked up by name.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            // This stub finds the bar class by name, throws IllegalStateException when it is
            // absent, and builds the bar even for a null toolbar, whereas AppCompat builds its own
            // ToolbarActionBar and takes a null toolbar to remove the bar.
            supportActionBar = (ActionBar) Class.forName("app.core.ToolbarActionBar")
                    .getConstructor(Toolbar.class, CharSequence.class, AppCompatDelegateImpl.AppCompatWindowCallback.class)
                    .newInstance(toolbar, getTitle(), new AppCompatDelegateImpl.AppCompatWindowCallback(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No toolbar action bar", e);
        }
        invalidateOptionsMenu();
    }

    @Override
    public void invalidateOptionsMenu() {
        if (supportActionBar == null || !supportActionBar.invalidateOptionsMenu()) {
            super.invalidateOptionsMenu();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (supportActionBar != null) {
            supportActionBar.setWindowTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        if (supportActionBar != null) {
            supportActionBar.onDestroy();
        }
        super.onDestroy();
    }
}
