// Stand-in for AppCompat's AlertController: holds the parameters that an alert dialog builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {

    public static class AlertParams {
        public final Context a;
        /** Title. */
        public CharSequence d;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Cancelable. */
        public boolean k = true;

        public AlertParams(Context context) {
            a = context;
        }

        /** Puts the parameters on the dialog. */
        public void apply(android.app.AlertDialog dialog) {
            dialog.setTitle(d);
            dialog.setMessage(f);
            if (g != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, g, h);
            }
            if (i != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, i, j);
            }
            dialog.setCancelable(k);
        }
    }
}
