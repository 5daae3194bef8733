/*
 * Handles a failed Volley enhance request for EnhanceActivity and the choice made in the dialog
 * that follows. The bitmap and the three enhance flags are kept, so a retry calls requestUpload
 * with exactly the same inputs. After loading is hidden, an SSL handshake failure shows only a
 * toast. Any other error shows a ConnectionErrorDialog unless the activity is finishing.
 */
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
    public final boolean enhance2x;
    public final boolean enhanceFace;
    public final boolean enhanceColor;

    public EnhanceErrorCallback(EnhanceActivity activity, Bitmap bitmap, boolean enhance2x, boolean enhanceFace,
                  boolean enhanceColor) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.enhance2x = enhance2x;
        this.enhanceFace = enhanceFace;
        this.enhanceColor = enhanceColor;
    }

    @Override
    public final void onErrorResponse(VolleyError response) {

        activity.hideLoading();

        // getCause may be null; instanceof is then false, and the dialog path is taken.
        Throwable error = response.getCause();
        if (error instanceof SSLHandshakeException) {
            AppContext.showToast(R.string.ssl_handshake_error);
        } else if (!activity.isFinishing()) {

            new ConnectionErrorDialog(
                    activity, new EnhanceErrorCallback(activity, bitmap, enhance2x, enhanceFace, enhanceColor)).show();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        int ordinal = choice.ordinal();
        // Ordinal 0 retries, 1 finishes the activity, and any other ordinal does nothing.
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.showLoading();

            activity.requestUpload(bitmap, enhance2x, enhanceFace, enhanceColor);
        }
    }

}
