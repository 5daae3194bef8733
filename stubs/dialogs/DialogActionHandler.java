// Stand-in for a library's dialog button handler; no handler action is kept here, so a press has no effect.
package dialogs;

import android.content.DialogInterface;

public final class DialogActionHandler {
    private DialogActionHandler() {
    }

    public static void handle(DialogActionHandler handler, DialogInterface dialog, int which) {
    }
}
