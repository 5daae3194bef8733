/*
 * Result screen for an expansion. It loads the mask and canvas pictures named in the intent, sends
 * them for expansion, lists the returned images, and can upscale the selected one. The mask is
 * read on a one-off single-thread executor and the canvas through ImageUtil.decodeAsync, and both
 * are given a main-looper Handler. startExpand and hideLoading pair up around the pulsing current
 * image and the clickable overlay, while an upscale uses the separate loadingLayout. Both back and
 * the close button lead to BackHomeDialog.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RequestManager;
import app.api.ScreenTracker;
import app.api.ExpandRequest;
import app.api.UpscaleImageRequest;
import app.common.AppContext;
import app.dialogs.BackHomeDialog;
import app.dialogs.ConnectionErrorDialog;
import app.listeners.DialogAndExpandClickListener;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.CanvasImageCallback;
import app.listeners.ExpandResultsCallbacks;
import app.listeners.ExpandResultsDataCallback;
import app.listeners.MaskLoadTask;
import app.listeners.StatusBarActivity;
import app.ui.adapters.ExpandResultsAdapter;
import app.ui.decorations.SpacingDecoration;
import app.ui.callbacks.ExpandResultListener;
import app.models.ResultItem;
import app.util.ImageUtil;

import com.android.volley.DefaultRetryPolicy;
import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpandResultsActivity extends StatusBarActivity implements ExpandResultListener {

    public Toolbar toolbar;
    public TextView saveView;
    public ImageView currentImage;
    /**
     * Assigned after the asynchronous loads, not in onCreate. startExpand needs both bitmaps, and
     * upscaleSelected needs canvasBitmap; calling either first fails on a null bitmap.
     */
    public Bitmap canvasBitmap;
    public Bitmap maskBitmap;
    public ImageView originImage;
    public ObjectAnimator loadingAnimator;
    public View overlay;
    public LinearLayout loadingLayout;
    /**
     * Holds the returned images. Its selectedPosition of -1 means nothing is selected, as
     * upscaleSelected checks.
     */
    public final ExpandResultsAdapter resultsAdapter = new ExpandResultsAdapter(this);
    public RecyclerView resultsList;
    public ImageButton compareButton;
    /**
     * Passed unchanged to ExpandRequest in startExpand.
     */
    public int upscaleFactor = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_result);

        FirebaseAnalytics.getInstance(ExpandResultsActivity.this).a(null, "expand_img_result_scr_view");

        toolbar = findViewById(R.id.tt_action_bar);
        saveView = findViewById(R.id.tv_save);
        resultsList = findViewById(R.id.rv_results);
        currentImage = findViewById(R.id.iv_current_image);
        originImage = findViewById(R.id.iv_origin_image);
        overlay = findViewById(R.id.vw_overlay);
        compareButton = findViewById(R.id.ib_compare);
        loadingLayout = findViewById(R.id.ll_loading);
        // Hidden until an upscale starts. ExpandResultsSaveCallback hides it again.
        loadingLayout.setVisibility(View.GONE);

        // Same pulse as the enhance screen, but on currentImage: alpha goes 1 to 0.4 to 1 every
        // 1000 ms, repeating until ended.
        PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0, 1), Keyframe.ofFloat(0.5f, 0.4f), Keyframe.ofFloat(1, 1));
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(currentImage, alphaPvh);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        setSupportActionBar(toolbar);
        final Drawable upArrow = androidx.activity.AppHelpers.getDrawable(this, R.drawable.ic_close);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        // requireNonNull fails immediately if no action bar was installed. The next line relies on
        // the same action bar.
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveView.setOnClickListener(new DialogAndExpandClickListener(this, 1));

        resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        resultsList.setAdapter(resultsAdapter);
        // A single spacing value from resources is applied between result items.
        int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        resultsList.addItemDecoration(new SpacingDecoration(spacing));

        Uri maskUri = getIntent().getParcelableExtra("mask_image");
        Uri canvasUri = getIntent().getParcelableExtra("canvas_image");
        // Missing size extras are read as 0.
        int canvasWidth = getIntent().getIntExtra("canvas_width", 0);
        int canvasHeight = getIntent().getIntExtra("canvas_height", 0);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A fresh single-thread executor runs the mask load. shutdown() right afterwards still
        // lets the queued task finish but accepts no new ones, so the thread ends once the mask
        // has been read.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new MaskLoadTask(this, maskUri, canvasWidth, canvasHeight, mainHandler, 1));
        executor.shutdown();
        // The canvas decode runs alongside the mask load, and its callback gets the same
        // main-thread handler.
        ImageUtil.decodeAsync(canvasUri, new CanvasImageCallback(this, mainHandler));

        compareButton.setOnTouchListener(new BeforeAfterTouchListener(this, 4));

        ScreenTracker.getInstance().register(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the only code handled here. A grant goes straight into
        // upscaleSelected, a denial only shows a toast, and an empty grantResults from a cancelled
        // request counts as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                upscaleSelected();
            } else {
                AppContext.showToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every result row is refreshed when the screen returns to the foreground.
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Upscales the selected result to the canvas's full width and height. It returns without
     * sending a request or showing loading when nothing is selected (-1) or the selected item has
     * no bitmap.
     */
    public void upscaleSelected() {
        int selectedPosition = resultsAdapter.selectedPosition;
        Bitmap selectedImage;
        if (selectedPosition == -1) {
            selectedImage = null;
        } else {
            selectedImage = ((ResultItem) resultsAdapter.items.get(selectedPosition)).bitmap;
        }
        if (selectedImage == null) return;
        // The indicator is shown before the request is queued, so progress is visible at once.
        loadingLayout.setVisibility(View.VISIBLE);
        UpscaleImageRequest request = new UpscaleImageRequest(selectedImage, canvasBitmap.getWidth(), canvasBitmap.getHeight(),
                new ExpandResultsCallbacks(this),
                new ExpandResultsDataCallback(this));
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);

        FirebaseAnalytics.getInstance(ExpandResultsActivity.this).a(null, "upscale_inpaint_request");
    }

    /**
     * end() snaps the pulse to alpha 1 and the overlay stops taking touches. loadingLayout is not
     * touched here.
     */
    public void hideLoading() {
        if (loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
        overlay.setClickable(false);
    }

    /**
     * Locks the overlay and pulses the image, then sends the canvas and mask, each scaled with the
     * same 1024 bound so their sizes stay matched.
     */
    public void startExpand() {
        overlay.setClickable(true);
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }

        Bitmap resizedCanvas = ImageUtil.scaleToFit(canvasBitmap, 1024);
        Bitmap resizedMask = ImageUtil.scaleToFit(maskBitmap, 1024);

        // The data callback comes first here, the reverse of the order UpscaleImageRequest takes
        // in upscaleSelected.
        ExpandRequest request = new ExpandRequest(resizedCanvas, resizedMask, upscaleFactor,
                new ExpandResultsDataCallback(this),
                new ExpandResultsCallbacks(this));

        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);

        FirebaseAnalytics.getInstance(ExpandResultsActivity.this).a(null, "expand_request");
    }

    /** The mask or the canvas could not be read: the user is told, and the screen closes. */
    public void closeOnLoadError() {
        AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
        finish();
    }

    public void confirmLeave() {
        // Skipped once the activity is finishing, because the window a dialog would attach to is
        // going away.
        if (isFinishing()) return;
        new ConnectionErrorDialog(this, new ExpandResultsCallbacks(this)).show();
    }

    @Override
    public void onBackPressed() {
        // Back asks through BackHomeDialog instead of closing the screen.
        new BackHomeDialog(this).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close button is logged and then routed through onBackPressed, so both paths show the
        // same dialog.
        if (id == android.R.id.home) {
            FirebaseAnalytics.getInstance(ExpandResultsActivity.this).a(null, "expand_img_result_back_click");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
