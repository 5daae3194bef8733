/*
 * Runnable that calls updateSelectionOutline on the held EditActivity each time it runs, whatever
 * kind was passed. It lets that refresh be handed to code that expects a Runnable.
 */
package app.listeners;

import com.talrovan.magiceraser.activities.EditActivity;

/**
 * kind is ignored; every value calls updateSelectionOutline().
 */
public final class EditDeferredRunnable implements Runnable {

    public final EditActivity activity;
    public final int kind;

    public EditDeferredRunnable(EditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                activity.updateSelectionOutline();
                return;
        }
    }
}
