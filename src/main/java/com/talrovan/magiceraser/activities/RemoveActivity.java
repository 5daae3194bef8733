/*
 * Drives the object-removal screen. The picked image is decoded, shown on the RemoveCanvas and
 * uploaded to get an image id. Inpaint and segment requests are then sent against that id. The
 * canvas reports mask edits and detect taps through its Listener. The result and error handlers,
 * each built with a kind number, come back through this activity's public fields and methods. The
 * state field is shared with those handlers and tells the upload's result whether a segmentation
 * is still owed. While a request runs, the overlay takes taps and the canvas pulses in alpha;
 * hideLoading undoes both.
 */
package com.talrovan.magiceraser.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.InpaintRequest;
import app.api.RequestManager;
import app.api.SegmentRequest;
import app.api.UploadImageRequest;
import app.common.AppContext;
import app.dialogs.BackConfirmDialog;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.RemoveActionClickListener;
import app.listeners.RemoveErrorHandler;
import app.listeners.RemoveProToggleListener;
import app.listeners.RemoveResultHandler;
import app.listeners.RemoveToolClickListener;
import app.listeners.StatusBarActivity;
import app.util.ImageUtil;

import java.io.IOException;

/**
 * Remove objects: the user marks objects on the image and the server inpaints them. The image is
 * uploaded in the background once decoded; state says what waits for that upload: 1 idle, 2 upload
 * in flight, 3 segmentation waiting, 4 removal waiting.
 */
public class RemoveActivity extends StatusBarActivity implements RemoveCanvas.Listener {
    public RemoveCanvas removeCanvas;
    public View maskControls, resultControls, loadingOverlay;
    public ObjectAnimator loadingAnimator;
    public TextView proModeLabel;
    public int state = 1;
    /** Set when a 400 uploaded the image again; a second 400 before a result is an error. */
    public boolean uploadedAgain;
    /**
     * Passed as it stands to every InpaintRequest.
     */
    public boolean proMode;
    /** An HD image of a user without a subscription: its result is shown securely and saved only after paying. */
    public boolean secureResult, premiumOutput;
    private ImageButton undoButton, redoButton;
    /**
     * The array is ordered brush, lasso, detect, deselect. setTool indexes it by the tool's
     * ordinal, so the enum order must match this order.
     */
    private TextView[] toolViews;
    /**
     * Holds the last detect tap, because the segment request may only go out after the upload
     * finishes.
     */
    private int detectX, detectY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);
        FirebaseAnalytics.getInstance(this).a(null, "remove_view");
        Toolbar toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        removeCanvas = findViewById(R.id.dc_remove);
        maskControls = findViewById(R.id.ll_mask_controls);
        resultControls = findViewById(R.id.ll_result_controls);
        loadingOverlay = findViewById(R.id.vw_overlay);
        proModeLabel = findViewById(R.id.tv_pro);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        toolViews = new TextView[]{findViewById(R.id.tv_brush), findViewById(R.id.tv_lasso),
                findViewById(R.id.tv_detect), findViewById(R.id.tv_deselect)};

        // Pulses the canvas from full alpha to 0.4 and back once a second, repeating until
        // hideLoading ends it.
        loadingAnimator = ObjectAnimator.ofFloat(removeCanvas, "alpha", 1f, 0.4f, 1f);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        removeCanvas.listener = this;
        undoButton.setOnClickListener(new RemoveToolClickListener(this, 0));
        redoButton.setOnClickListener(new RemoveActionClickListener(this, 1));
        findViewById(R.id.tv_next).setOnClickListener(new RemoveToolClickListener(this, 1));
        findViewById(R.id.tv_save).setOnClickListener(new RemoveToolClickListener(this, 2));
        toolViews[0].setOnClickListener(new RemoveToolClickListener(this, 3));
        toolViews[1].setOnClickListener(new RemoveActionClickListener(this, 3));
        toolViews[2].setOnClickListener(new RemoveToolClickListener(this, 4));
        toolViews[3].setOnClickListener(new RemoveActionClickListener(this, 4));
        findViewById(R.id.tv_clear).setOnClickListener(new RemoveActionClickListener(this, 0));
        findViewById(R.id.tv_remove).setOnClickListener(new RemoveActionClickListener(this, 2));
        findViewById(R.id.ib_compare).setOnTouchListener(new BeforeAfterTouchListener(this, 5));
        ((CompoundButton) findViewById(R.id.sw_pro)).setOnCheckedChangeListener(new RemoveProToggleListener(this));

        // Decoded at up to 3840 px: a larger image than 1920 px is HD output, which a user
        // without a subscription may edit but not save.
        ImageUtil.decodeSampledAsync((Uri) getIntent().getParcelableExtra("data"), 3840, new ImageUtil.BitmapCallback() {
            @Override
            public void onFailed() {
                // Without an image there is nothing to edit, so the screen closes.
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Example: a 3000 by 2000 bitmap has a longer side over 1920, so a non-subscriber
                // gets premiumOutput true. A bitmap whose longer side is exactly 1920 does not,
                // because the test is strictly greater.
                premiumOutput = !AppContext.isPremium() && Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1920;
                secureResult = premiumOutput;
                // The image goes in first, because onMaskChanged reads the canvas's history and
                // mask.
                removeCanvas.setImageBitmap(bitmap);
                setTool(RemoveCanvas.RemoveTool.BRUSH);
                onMaskChanged();
                // State turns to 2 before the upload is queued. A detect tap arriving meanwhile
                // then records its point and waits instead of uploading again.
                state = 2;
                uploadImage();
            }
        });
    }

    /**
     * Paints exactly one tool view in the primary colour and all the others in the icon colour.
     */
    public final void setTool(RemoveCanvas.RemoveTool tool) {
        removeCanvas.setTool(tool);
        for (TextView view : toolViews) {
            boolean active = view == toolViews[tool.ordinal()];
            view.setTextColor(getResources().getColor(active ? R.color.primary : R.color.text_icon));
        }
    }

    public final void updateHistoryButtons() {
        // Only the alpha changes here: 1 when a step is available, 0.4 when it is not.
        undoButton.setAlpha(removeCanvas.canUndo() ? 1f : 0.4f);
        redoButton.setAlpha(removeCanvas.canRedo() ? 1f : 0.4f);
    }

    public final void hideLoading() {
        // The state field is not reset here. end() leaves the pulse at its last value, 1, so the
        // image is not left dimmed.
        loadingOverlay.setClickable(false);
        loadingAnimator.end();
    }

    /** Sends the shown image; the result handler then resumes what state says waits for it. */
    public final void uploadImage() {
        // Handlers of kind 1 mark this as the upload. Inpaint uses kind 0 and segment uses kind 2.
        UploadImageRequest request = new UploadImageRequest(removeCanvas.getImageBitmap(),
                new RemoveResultHandler(this, 1), new RemoveErrorHandler(this, 1));
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);
    }

    public final void requestRemoval() {
        // The request carries removeCanvas.getImageId(), so it relies on a finished upload.
        InpaintRequest request = new InpaintRequest(removeCanvas.getImageId(), removeCanvas.getImageBitmap(),
                removeCanvas.getMaskBitmap(), proMode, new RemoveResultHandler(this, 0), new RemoveErrorHandler(this, 0));
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);
    }

    public final void requestSegmentation() {
        // Uses the point stored by the last onDetect, so a send delayed until after the upload
        // still targets that tap.
        SegmentRequest request = new SegmentRequest(removeCanvas.getImageId(), removeCanvas.getImageBitmap(),
                detectX, detectY, new RemoveResultHandler(this, 2), new RemoveErrorHandler(this, 2));
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);
    }

    /** A stroke ended: history buttons and the panels follow the mask. */
    @Override
    public void onMaskChanged() {
        // Example: before the first stroke the mask is empty and the result controls show. One
        // stroke or more swaps in the mask controls.
        updateHistoryButtons();
        boolean empty = removeCanvas.isMaskEmpty();
        maskControls.setVisibility(empty ? View.GONE : View.VISIBLE);
        resultControls.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** A detect tap segments the object under the point, after the upload if it is still pending. */
    @Override
    public void onDetect(int x, int y) {
        FirebaseAnalytics.getInstance(this).a(null, "remove_detect_tap");
        detectX = x;
        detectY = y;
        // The overlay takes taps while the request runs. The pulse starts only if it is not
        // already running, so a second tap does not restart it.
        loadingOverlay.setClickable(true);
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
        // The old state is read before it is overwritten. With an upload in flight (2), the tap
        // only marks segmentation as waiting (3) and returns, leaving the send to the upload's
        // result handler.
        boolean uploading = state == 2;
        state = 3;
        if (uploading) {
            return;
        }
        // With no id yet, the upload is sent again with state 3 already set, so its result can go
        // on to segment. Otherwise the segment request goes out at once.
        if (removeCanvas.getImageId() == null) {
            uploadImage();
        } else {
            requestSegmentation();
        }
    }

    /** Write permission granted (code 1): the save is tried again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled. Only a real grant replays the save
        // tap.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.tv_save).performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the confirm dialog decides.
        new BackConfirmDialog(this).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "remove_back_click");
            new BackConfirmDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Next: the cached image opens in the editor. */
    public static class SaveCallback implements ImageUtil.SaveCallback {
        public final RemoveActivity activity;

        public SaveCallback(RemoveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Uri uri) {
            // processed_pro tells the editor that the image is HD output of a non-subscriber, and
            // calling_activity names this screen.
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("data", uri);
            intent.putExtra("calling_activity", "RemoveActivity");
            intent.putExtra("processed_pro", activity.premiumOutput);
            activity.startActivity(intent);
        }

        @Override
        public void onError(IOException error) {
            // The user is told and stays on the result.
            AppContext.showToast(R.string.something_went_wrong);
        }
    }
}
