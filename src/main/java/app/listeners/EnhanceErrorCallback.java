package app.listeners;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.EnhanceActivity;

import javax.net.ssl.SSLHandshakeException;

import app.dialogs.ConnectionErrorDialog;
import app.common.AppContext;

public final class EnhanceErrorCallback  implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {

    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean autoSave;
    public final boolean preview;
    public final boolean useMask;

    public EnhanceErrorCallback(EnhanceActivity activity, Bitmap bitmap, boolean autoSave, boolean preview,
                  boolean useMask) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.autoSave = autoSave;
        this.preview = preview;
        this.useMask = useMask;
    }

    @Override
    public final void onErrorResponse(VolleyError response) {

        // Loading is hidden first, so it ends on every branch.
        activity.hideLoading();

        Throwable error = response.getCause();
        // An SSL handshake failure only shows a toast, and no retry is offered.
        if (error instanceof SSLHandshakeException) {
            AppContext.showToast(R.string.ssl_handshake_error);
        } else if (!activity.isFinishing()) {

            // No dialog is shown for a finishing activity. A fresh callback with the same
            // arguments answers the dialog.
            final ConnectionErrorDialog dialog = new ConnectionErrorDialog(
                    activity, new EnhanceErrorCallback(activity, bitmap, autoSave, preview, useMask));
            dialog.show();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        int ordinal = choice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.showLoading();

            // Retry starts again from the upload, not from the enhance request.
            activity.requestUpload(bitmap, autoSave, preview, useMask);
        }
    }

}
