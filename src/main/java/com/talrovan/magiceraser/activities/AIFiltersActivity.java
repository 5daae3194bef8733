/*
 * Lets the user pick AI filters for an image passed in the intent's "data" URI, sending network
 * requests and pulsing the preview while a request runs. The image is decoded asynchronously and
 * handed to a callback. Filter requests need `imageUrl`, so `applyAiFilter` starts an upload first
 * whenever that URL is still null. `startLoading` and `stopLoading` share `loadingAnimator` and
 * the clickable `overlay` as a busy state. The save button and the permission result both act on
 * `filterState.resultBitmap`, and Back and Up both go through the confirm dialog.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AdController;
import app.api.AiFilterRequest;
import app.api.FiltersLoader;
import app.api.UploadRequest;
import app.api.RequestManager;
import app.callbacks.FilterItemListener;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.BackConfirmDialog;
import app.listeners.AIFiltersBitmapCallback;
import app.listeners.AIFiltersCallback;
import app.listeners.AIFiltersErrorCallback;
import app.listeners.AIFiltersLoadCallback;
import app.listeners.AIFiltersSaveCallback;
import app.listeners.ClickDispatcher;
import app.listeners.CompareTouchListener;
import app.listeners.StatusBarActivity;
import app.models.FilterItem;
import app.ui.adapters.FiltersAdapter;
import app.util.ImageUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public class AIFiltersActivity extends StatusBarActivity implements FilterItemListener {

    /**
     * Image that `applyAiFilter` uploads when no `imageUrl` exists yet; `uploadImage` returns at
     * once if it is still null.
     */
    public Bitmap bitmap;
    public FilterItem filterState;
    /**
     * Stays null until something outside this class assigns it; while it is null, every filter
     * request becomes an upload instead.
     */
    public String imageUrl;
    /** Set when a 400 uploaded the image again; a second 400 before a result is an error. */
    public boolean uploadedAgain;

    /**
     * The adapter is given this activity, which implements `FilterItemListener`.
     */
    public final FiltersAdapter filterAdapter = new FiltersAdapter(this);
    /**
     * Read only as `requestCount % 3` to choose an ad: 1, 4, 7 show nothing, 2, 5, 8 show an
     * interstitial, and 3, 6, 9 call `showAd`.
     */
    public int requestCount = 1;

    public Toolbar toolbar;
    public View overlay;
    public RecyclerView filtersList;
    public ImageView currentImage;
    public ImageView originImage;
    public ImageButton compareButton;
    public TextView saveText;

    public ObjectAnimator loadingAnimator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_filters);

        toolbar = findViewById(R.id.tt_action_bar);
        saveText = findViewById(R.id.tv_save);
        filtersList = findViewById(R.id.rv_filters);
        currentImage = findViewById(R.id.iv_current_image);
        originImage = findViewById(R.id.iv_origin_image);
        overlay = findViewById(R.id.vw_overlay);
        compareButton = findViewById(R.id.ib_compare);

        // Initialize loading animator on currentImage
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.5f, 0.4f),
            Keyframe.ofFloat(1f, 1f)
        );
        // The alpha goes 1 → 0.4 at the halfway point → 1 over 1000 ms. It repeats with no limit,
        // so the pulse runs until `stopLoading` calls `end()`.
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(
            currentImage, alpha
        );
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Init action bar
        setSupportActionBar(toolbar);

        // The back arrow is tinted with `text_icon`. `requireNonNull` throws if
        // `setSupportActionBar` left no action bar, instead of failing later on the next line.
        Drawable upArrow = AppHelpers.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saveText.setOnClickListener(new ClickDispatcher(this, 1));

        // Setup filters list
        filtersList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filtersList.setAdapter(filterAdapter);

        // The image from the "data" extra is decoded off the main thread with 1920 passed to the
        // sampler; the bitmap arrives later through `AIFiltersBitmapCallback`, so `bitmap` is not
        // ready when `onCreate` returns.
        ImageUtil.decodeSampledAsync(
            (Uri) getIntent().getParcelableExtra("data"),
            1920,
            new AIFiltersBitmapCallback(this)
        );

        // Load AI data
        FiltersLoader.load(this, new AIFiltersLoadCallback(this));

        compareButton.setOnTouchListener(new CompareTouchListener(this, 0));

        AdController.getInstance().loadAd(this);
    }

    /**
     * A null bitmap returns before `startLoading`, so the overlay is never left blocking input for
     * an upload that was never sent.
     */
    public final void uploadImage(Bitmap imageBitmap) {
        if (imageBitmap == null) {
            return;
        }
        startLoading();

        Request request = new UploadRequest(
                imageBitmap,
                new AIFiltersCallback(this, 1),
                new AIFiltersErrorCallback(this, imageBitmap)
        );
        // Same retry policy as the filter request. Failures go to `AIFiltersErrorCallback`, which
        // is given the same bitmap.
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);

        RequestManager.getInstance().add(request);
        FirebaseAnalytics.getInstance(this).a(null, "ai_filter_upload_request");
    }

    /**
     * If there is no `imageUrl`, only the upload starts and `filterId` is not passed on from this
     * path.
     */
    public final void applyAiFilter(String filterId) {
        if (imageUrl == null) {
            uploadImage(bitmap);
            return;
        }

        startLoading();

        // The ad check runs before the request is queued, so an ad can appear while the loading
        // pulse is already running.
        if (requestCount % 3 == 2) {
            AdController.getInstance().showInterstitial();
        }
        if (requestCount % 3 == 0) {
            AdController.getInstance().showAd(this);
        }

        Request request = new AiFilterRequest(
                imageUrl,
                filterId,
                new AIFiltersCallback(this, 0),
                new MultiTypeListener(this, 4)
        );
        request.retryPolicy = new DefaultRetryPolicy(15000, 1);

        RequestManager.getInstance().add(request);
        FirebaseAnalytics.getInstance(this).a(null, "ai_filter_request");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the storage permission for saving. An empty `grantResults` array
        // counts as a denial and shows the toast. A grant saves only if a filter has produced a
        // `resultBitmap`; otherwise it does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (filterState != null && filterState.resultBitmap != null) {
                    ImageUtil.saveToGalleryAsync(filterState.resultBitmap, new AIFiltersSaveCallback(this));
                }
            } else {
                AppContext.showToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * `end()` moves the animator to its final alpha of 1, so the preview is not left half-faded.
     * Making the overlay non-clickable lets touches reach the controls again.
     */
    public final void stopLoading() {
        if (loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
        overlay.setClickable(false);
    }

    /**
     * The overlay is made clickable first so it catches touches meant for the controls beneath.
     * The `isRunning` check stops a second request from restarting the pulse partway through.
     */
    public final void startLoading() {
        overlay.setClickable(true);
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    /**
     * `super` is never called, so leaving this screen always goes through `BackConfirmDialog`.
     */
    @Override
    public final void onBackPressed() {
        new BackConfirmDialog(this).show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow is sent to `onBackPressed`, so it shows the same confirmation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
