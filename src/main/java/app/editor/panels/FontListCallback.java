/*
 * Passes the result of FontManager's font loading back to a FontFragment. A loaded list is wrapped
 * in a PayloadTask of kind 5 with this callback and run on the UI thread of the fragment's
 * activity; a failed load does nothing.
 */
package app.editor.panels;

import java.util.ArrayList;

import app.tasks.PayloadTask;
import app.util.FontManager;
import panels.FontFragment;

/**
 * Receives the loaded fonts for FontFragment. Failure is ignored.
 */
public final class FontListCallback implements FontManager.Callback {
    public final FontFragment owner;

    public FontListCallback(FontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded(ArrayList list) {
        // Requires the fragment to be attached, since getActivity() is null otherwise. Results are
        // posted to the UI thread.
        owner.getActivity().runOnUiThread(new PayloadTask(5, this, list));
    }
}
