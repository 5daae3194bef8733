/*
 * Sends a tap on an alignment icon to TextAlignmentFragment.setAlignment. Direction 0 picks LEFT
 * and every other value picks RIGHT.
 */
package app.editor.panels;

import android.view.View;

public final class AlignmentClickListener implements View.OnClickListener {
    public final int direction;
    public final TextAlignmentFragment owner;

    public AlignmentClickListener(TextAlignmentFragment owner, int direction) {
        this.direction = direction;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // CENTER never comes through here; the fragment wires its center icon to a separate
        // ClickDispatcher.
        switch (direction) {
            case 0:
                owner.setAlignment(TextAlignmentFragment.Alignment.LEFT);
                return;

            default:
                owner.setAlignment(TextAlignmentFragment.Alignment.RIGHT);
        }
    }
}
