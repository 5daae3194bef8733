/*
 * Adds nothing to Dialog beyond taking a context; all its behaviour comes from Dialog itself.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/** A plain progress dialog; ClickDispatcher 19 cancels it. */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
