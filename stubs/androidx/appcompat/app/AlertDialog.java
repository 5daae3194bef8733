// Stand-in for AppCompat's AlertDialog: the framework AlertDialog, made by its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the framework AlertDialog in this stub; AppCompat's extends AppCompatDialog and draws
 * its own layout.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            P = new AlertController.AlertParams(context);
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        /** An OK button with the listener. */
        public Builder b(DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(android.R.string.ok);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            P.apply(dialog);
            return dialog;
        }
    }
}
