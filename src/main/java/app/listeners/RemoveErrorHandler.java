/*
 * Handles Volley errors on the remove screen, with the action code telling which request failed.
 * Action 0 and any unlisted code behave alike: one fresh upload on a 400, otherwise state goes to
 * 1 with a connection error toast and loading hidden. Action 1 reports only in states 3 and 4.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.RemoveActivity;

import javax.net.ssl.SSLHandshakeException;

import app.common.AppContext;

public final class RemoveErrorHandler implements Response.ErrorListener {
    public final int action;
    public final RemoveActivity activity;

    public RemoveErrorHandler(RemoveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        int message;

        switch (action) {
            case 0:
                // A 400 status starts a fresh upload instead of showing an error toast, once until
                // a result arrives.
                if (response.networkResponse != null && response.networkResponse.statusCode == 400 && !activity.uploadedAgain) {
                    activity.uploadedAgain = true;
                    activity.uploadImage();
                } else {
                    activity.state = 1;
                    AppContext.showToast(R.string.connection_error);
                    activity.hideLoading();
                }
                break;

            case 1:
                // For example, in state 3 a cause of SSLHandshakeException gives the SSL message
                // and any other cause the generic connection one; in other states nothing is shown
                // or hidden, but state still becomes 1.
                if (activity.state == 3 || activity.state == 4) {
                    message = response.getCause() instanceof SSLHandshakeException 
                        ? R.string.ssl_handshake_error 
                        : R.string.connection_error;
                    AppContext.showToast(message);
                    activity.hideLoading();
                }
                activity.state = 1;
                break;

            default:
                if (response.networkResponse != null && response.networkResponse.statusCode == 400 && !activity.uploadedAgain) {
                    activity.uploadedAgain = true;
                    activity.uploadImage();
                } else {
                    activity.state = 1;
                    AppContext.showToast(R.string.connection_error);
                    activity.hideLoading();
                }
                break;
        }
    }
}
