/*
 * Click listener that stores a destination code chosen at construction and branches on it in
 * onClick.
 */
package app.listeners;

import android.view.View;

public final class AiNavigationClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own case; every other value takes the default branch.
     */
    public final int destination;

    public AiNavigationClickListener(int destination) {
        this.destination = destination;
    }

    @Override
    public final void onClick(View v) {
        // Neither destination performs any action on click
        switch (this.destination) {
            case 0:
                return;
            default:
                return;
        }
    }
}
