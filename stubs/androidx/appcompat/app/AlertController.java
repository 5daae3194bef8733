// Stand-in for AppCompat's AlertController: holds the parameters that an alert dialog builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {

    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;

        public AlertParams(Context context) {
            mContext = context;
        }

        /** Puts the parameters on the dialog. */
        public void apply(android.app.AlertDialog dialog) {
            // The parameters go straight onto a framework AlertDialog here, while AppCompat
            // applies them to an AlertController, which also sets the icon, list and custom view.
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }
            dialog.setCancelable(mCancelable);
        }
    }
}
