package app.listeners;

import android.view.View;

/**
 * Click listener with no effect.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
