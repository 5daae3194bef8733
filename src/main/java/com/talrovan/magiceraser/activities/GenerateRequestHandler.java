/*
 * Carries one generation request from AIGenerateActivity through two callbacks. The generated
 * bitmap is saved with ImageUtil.saveAsync, using this same object as the save callback, and the
 * saved uri opens AIGenerateResultActivity. Every outcome hides the activity's loadingView first.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.IOException;

import app.api.ImagenClient;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.ConnectionErrorDialog;
import app.models.GenerationError;
import app.models.ImageRequestData;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;

/**
 * Receives a generation of AIGenerateActivity: the image is saved, then the result screen opens
 * with the request and the image. Errors are told by status; a connection error offers a retry
 * (MultiTypeListener kind 5).
 */
public final class GenerateRequestHandler implements ImagenClient.GenerateCallback, ImageUtil.SaveCallback {
    public final AIGenerateActivity activity;
    public final ImageRequestData data;

    public GenerateRequestHandler(AIGenerateActivity activity, ImageRequestData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(Bitmap output) {
        // loadingView is not hidden here; it stays visible until the save reports back to
        // onSuccess(Uri) or onError(IOException).
        ImageUtil.saveAsync(output, this);
    }

    @Override
    public void onSuccess(Uri uri) {
        activity.loadingView.setVisibility(View.GONE);
        Intent intent = new Intent(activity, AIGenerateResultActivity.class);
        intent.putExtra("requestData", data);
        intent.putExtra("data", uri);
        // The intent is also kept on the activity as lastResult, so the activity holds the request
        // and uri of the last result it opened.
        activity.lastResult = intent;
        activity.startActivity(intent);
    }

    @Override
    public void onError(GenerationError status) {
        activity.loadingView.setVisibility(View.GONE);
        // Dispatch goes by the enum's position, not by its constants. Ordinals 1 to 3 give toasts,
        // and ordinal 0 or anything above 3 falls to the connection-error dialog. Reordering
        // GenerationError changes which message appears.
        switch (status.ordinal()) {
            case 1:
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                break;
            case 2:
                AppContext.showToast(R.string.prompt_is_not_safe);
                break;
            case 3:
                AppContext.showToast(R.string.image_is_not_safe);
                break;
            default:
                // The dialog is shown only while the activity is neither finishing nor destroyed,
                // because showing a dialog on a dead activity window can throw.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    new ConnectionErrorDialog(activity, new MultiTypeListener(this, 5)).show();
                }
                break;
        }
    }

    @Override
    public void onError(IOException e) {
        activity.loadingView.setVisibility(View.GONE);
        AppContext.showToast(R.string.something_went_wrong);
    }
}
