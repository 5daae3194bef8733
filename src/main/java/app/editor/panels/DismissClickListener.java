/*
 * Dialog button handler that only closes its dialog: kind 0 and every other kind both call
 * dismiss. TextColorFragment uses it with kind 0 for the color picker's cancel button.
 */
package app.editor.panels;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:

                dialogInterface.dismiss();
                return;

            default:

                dialogInterface.dismiss();
        }
    }
}
