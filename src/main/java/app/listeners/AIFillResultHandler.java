/*
 * Turns failed AI fill requests into feedback for the user and handles the choice made in the
 * retry dialog. onErrorResponse hides loading, then takes one of three paths. With no response it
 * toasts a connection error. A recognised status code gets a specific toast. Otherwise it opens
 * ConnectionErrorDialog with a new handler for the same activity, and that dialog's choice comes
 * back through onResult.
 */
package app.listeners;

import app.common.AppContext;
import app.dialogs.ConnectionErrorDialog;
import app.models.GenerationError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFillActivity;

public final class AIFillResultHandler implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {
    public final AIFillActivity activity;

    public AIFillResultHandler(AIFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError response) {
        int messageId = 0;
        activity.hideLoading();
        GenerationError error = GenerationError.UNKNOWN_ERROR;
        NetworkResponse networkResponse = response.networkResponse;
        // A missing networkResponse means no HTTP reply arrived, so there is no status code to map
        // and only the generic connection toast is shown.
        if (networkResponse == null) {
            AppContext.showToast(R.string.connection_error);
            activity.hideLoading();
            return;
        }
        // Map the server's status code to a generation error
        int statusCode = networkResponse.statusCode;
        // 400 maps to an invalid image, 460 to an unsafe prompt and 461 to an unsafe image; every
        // other code keeps UNKNOWN_ERROR.
        if (statusCode != 400) {
            if (statusCode != 460) {
                if (statusCode == 461) {
                    error = GenerationError.NON_SAFE_IMAGE;
                }
            } else {
                error = GenerationError.NON_SAFE_PROMPT;
            }
        } else {
            error = GenerationError.INVALID_RESPONSE;
        }
        // The message is picked by the enum's ordinal, so reordering the GenerationError constants
        // changes which string each error shows; ordinals other than 1, 2 and 3 open the retry
        // dialog instead of a toast.
        int ordinal = error.ordinal();
        if (ordinal == 1) {
            messageId = R.string.image_is_corrupted_or_in_unsupported_format;
        } else if (ordinal == 2) {
            messageId = R.string.prompt_is_not_safe;
        } else if (ordinal != 3) {
            new ConnectionErrorDialog(activity, new AIFillResultHandler(activity)).show();
            return;
        } else {
            messageId = R.string.image_is_not_safe;
        }
        AppContext.showToast(messageId);
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        activity.getClass();
        // Choice ordinal 0 retries: the overlay is made clickable and the blink animator is
        // started only if idle, then a new fill is requested; ordinal 1 closes the activity and
        // any other choice does nothing.
        int ordinal = choice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.loadingOverlay.setClickable(true);
            if (!activity.blinkAnimator.isRunning()) {
                activity.blinkAnimator.start();
            }
            activity.requestFill();
            activity.updateHistoryButtons();
        }
    }
}
