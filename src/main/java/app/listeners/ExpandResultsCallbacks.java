/*
 * Handles the network outcome of an expand request and the choice made in the connection error
 * dialog. On error, the HTTP status is mapped to a GenerationError, which becomes either a toast
 * or a leave prompt, and the loading state is cleared. On success, the returned image is merged
 * into the activity's canvas and mask and saved asynchronously.
 */
package app.listeners;

import app.common.AppContext;
import app.dialogs.ConnectionErrorDialog;
import app.models.GenerationError;
import app.models.UpscaleImageResult;
import app.util.ImageUtil;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.ExpandResultsSaveCallback;
import com.talrovan.magiceraser.utils.MaskUtil;

public final class ExpandResultsCallbacks implements Response.Listener, ConnectionErrorDialog.ResultCallback, Response.ErrorListener {
    public final ExpandResultsActivity activity;

    public ExpandResultsCallbacks(ExpandResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError response) {
        // Any other status, and any error that carries no network response, stays UNKNOWN_ERROR.
        GenerationError errorCode = GenerationError.UNKNOWN_ERROR;
        NetworkResponse apiError = response.networkResponse;

        // Status 460 marks an unsafe prompt, 461 an unsafe image
        if (apiError != null) {
            int errCode = apiError.statusCode;
            if (errCode != 460) {
                if (errCode == 461) {
                    errorCode = GenerationError.NON_SAFE_IMAGE;
                }
            } else {
                errorCode = GenerationError.NON_SAFE_PROMPT;
            }
        }

        int resId;

        // The switch keys on the enum's ordinal, so reordering GenerationError's constants changes
        // which message appears. Ordinals without a case fall through to confirmLeave.
        switch (errorCode.ordinal()) {
            case 1:
                resId = R.string.image_is_corrupted_or_in_unsupported_format;
                AppContext.showToast(resId);
                break;
            case 2:
                resId = R.string.prompt_is_not_safe;
                AppContext.showToast(resId);
                break;
            case 3:
                resId = R.string.image_is_not_safe;
                AppContext.showToast(resId);
                break;
            default:
                activity.confirmLeave();
                break;
        }

        // Runs after every branch, including the leave prompt.
        activity.hideLoading();
    }

    @Override
    public final void onResponse(Object data) {
        UpscaleImageResult result = (UpscaleImageResult) data;

        // The returned image is merged with the current canvas and mask, then saved to the
        // gallery, and the result goes to ExpandResultsSaveCallback.
        ImageUtil.saveToGalleryAsync(
                MaskUtil.combineOriginalAndFilled(activity.canvasBitmap, activity.maskBitmap, result.image),
                new ExpandResultsSaveCallback(activity)
        );
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        int ordinal = choice.ordinal();
        // Ordinal 0 restarts the expand request and ordinal 1 closes the screen; any other choice
        // has no effect.
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.startExpand();
        }
    }
}
