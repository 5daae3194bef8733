package app.listeners;

import com.talrovan.magiceraser.activities.EditActivity;

/**
 * kind is ignored; every value calls updateSelectionOutline().
 */
public final class EditDeferredRunnable implements Runnable {

    public final EditActivity activity; // EditActivity
    public final int kind;

    public EditDeferredRunnable(EditActivity editactivity, int kind) {
        this.kind = kind;
        this.activity = editactivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                EditActivity editactivity = activity;
                editactivity.updateSelectionOutline();
                return;
        }
    }
}
