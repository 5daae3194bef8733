/*
 * UriResultCallback for the save started on the expand results screen. Both outcomes first hide
 * loadingLayout. Success then opens SaveActivity with the uri under "data" and
 * "ExpandResultsActivity" under "calling_activity". Failure shows a toast, so the user stays on
 * the results.
 */
package com.talrovan.magiceraser.activities;

import app.common.AppContext;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens SaveActivity with the saved image's uri once saving succeeds.
 */
public final class ExpandResultsSaveCallback implements ImageUtil.UriResultCallback {

        public final ExpandResultsActivity activity;

        public ExpandResultsSaveCallback(ExpandResultsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Uri uri) {
            // The loading shown by upscaleSelected is hidden before leaving.
            activity.loadingLayout.setVisibility(View.GONE);
            // SaveActivity is started on top of this one, and this activity is not finished here,
            // so going back returns to the results.
            Intent intent = new Intent(activity, SaveActivity.class);
            intent.putExtra("data", uri);
            intent.putExtra("calling_activity", "ExpandResultsActivity");
            activity.startActivity(intent);
        }

        @Override
        public void onError(Exception e) {
            // The loading is hidden too, and the user stays on the results.
            activity.loadingLayout.setVisibility(View.GONE);
            AppContext.showToast(R.string.unable_to_save_image);
        }
    }
