/*
 * One callback carries the picked BackgroundItem to the screen that owns the list.
 */
package app.ui.callbacks;

import app.models.BackgroundItem;

/** Hears picks in the background lists; the colour entries go through ClickDispatcher kind 6. */
public interface BackgroundListener {
    void onBackgroundSelected(BackgroundItem item);
}
