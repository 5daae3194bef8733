// Stand-in for AppCompat's AlertDialog: the framework AlertDialog, made by its builder AlertDialog.a_2.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /** AlertDialog.Builder */
    public static class a_2 {
        public final AlertController.AlertParams a;

        public a_2(Context context) {
            a = new AlertController.AlertParams(context);
        }

        /** setTitle */
        public a_2 c(int titleId) {
            a.d = a.a.getText(titleId);
            return this;
        }

        /** An OK button with the listener. */
        public a_2 b(DialogInterface.OnClickListener listener) {
            a.g = a.a.getText(android.R.string.ok);
            a.h = listener;
            return this;
        }

        /** create */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(a.a);
            a.apply(dialog);
            return dialog;
        }
    }
}
