// Stand-in for AppCompat's WindowDecorActionBar: the support action bar over the window's own action bar, for themes that have one.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class WindowDecorActionBar extends ActionBar {
    /**
     * Wraps the framework action bar in this stub; AppCompat's WindowDecorActionBar draws its own
     * bar in the window decor.
     */
    private final android.app.ActionBar bar;

    public WindowDecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void setHomeAsUpIndicator(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public int getDisplayOptions() {
        return bar.getDisplayOptions();
    }

    @Override
    public Context getThemedContext() {
        return bar.getThemedContext();
    }

    @Override
    public void hide() {
        bar.hide();
    }
}
