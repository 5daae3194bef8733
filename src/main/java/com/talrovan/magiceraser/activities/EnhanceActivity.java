/*
 * Shows a picture and lets the user request server-side enhancement with three on/off options: 2x
 * resolution, face and color. The picture is decoded at start-up while the screen is already in
 * its pulsing loading state. startEnhance then takes one of three paths: upload the picture first
 * while imagePath is null, reuse a cached result, or send an upscale request for the stored path.
 * Results are displayed by showEnhancedResult, which draws them, syncs the checkmarks, caches the
 * bytes and saves two of the options. showLoading and hideLoading share one animator and the
 * overlay's clickable state.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.BillingManager;
import app.api.RequestManager;
import app.api.ScreenTracker;
import app.api.UploadRequest;
import app.api.UpscaleRequest;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.BackConfirmDialog;
import app.listeners.EnhanceErrorCallback;
import app.listeners.EnhanceErrorHandler;
import app.listeners.EnhanceUploadCallback;
import app.listeners.EnhanceResultHandler;
import app.listeners.StatusBarActivity;
import app.util.ImageUtil;
import app.util.RatingPrompt;

import com.android.volley.DefaultRetryPolicy;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.EnhanceCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EnhanceActivity extends StatusBarActivity {

    public EnhanceCanvas canvas;
    public TextView nextButton;
    public TextView beforeView;
    public TextView afterView;
    public TextView highResView;
    public TextView faceView;
    public TextView colorView;
    public ImageView highResCheck;
    public ImageView highResPro;
    public ImageView faceCheck;
    public ImageView colorCheck;
    public View overlay;
    /**
     * Server-side path of the uploaded picture. Null means it has not been uploaded yet, and
     * startEnhance treats that as the signal to upload before anything else.
     */
    public String imagePath;
    /** Set when a 400 uploaded the image again; a second 400 before a result is an error. */
    public boolean uploadedAgain;
    /**
     * Pulses the canvas alpha while work is pending. It is built in onCreate, so showLoading and
     * hideLoading must not run before that.
     */
    public ObjectAnimator loadingAnimator;
    // cache upscale result image for all combinations of params
    public byte[][] cachedResults = new byte[8][];

    /**
     * Currently selected options, mirrored by the visible checkmarks. They are overwritten with
     * the options of every result that is shown.
     */
    public boolean highResEnabled;
    public boolean faceEnabled;
    public boolean colorEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enhance);

        FirebaseAnalytics.getInstance(EnhanceActivity.this).a(null, "enhance_quality_view");

        setSupportActionBar(findViewById(R.id.tt_action_bar));
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        canvas = findViewById(R.id.dc_marker);
        nextButton = findViewById(R.id.tv_next);
        beforeView = findViewById(R.id.tv_before);
        afterView = findViewById(R.id.tv_after);
        highResView = findViewById(R.id.tv_high_res);
        faceView = findViewById(R.id.tv_enhance_face);
        colorView = findViewById(R.id.tv_enhance_color);
        highResCheck = findViewById(R.id.iv_high_res_check);
        highResPro = findViewById(R.id.iv_high_res_pro);
        faceCheck = findViewById(R.id.iv_enhance_face_check);
        colorCheck = findViewById(R.id.iv_enhance_color_check);
        overlay = findViewById(R.id.vw_overlay);

        // high res need to check user is Pro or not
        boolean isPro = AppContext.isPremium();
        // High resolution starts selected only for premium users. For others the flag keeps its
        // default false, and a Pro badge takes the checkmark's place.
        if (isPro) {
            highResEnabled = AppContext.isPremium();
            highResPro.setVisibility(View.INVISIBLE);
            highResCheck.setVisibility(View.VISIBLE);
        } else {
            highResPro.setVisibility(View.VISIBLE);
            highResCheck.setVisibility(View.INVISIBLE);
        }
        // other flags will be saved
        faceEnabled = RatingPrompt.getInstance().prefs.getBoolean("enhance_face", true);
        // Both options default to on when nothing was saved. showEnhancedResult writes these same
        // keys, so the last used choice is restored next time.
        colorEnabled = RatingPrompt.getInstance().prefs.getBoolean("enhance_color", true);
        faceCheck.setVisibility(faceEnabled ? View.VISIBLE : View.INVISIBLE);
        colorCheck.setVisibility(colorEnabled ? View.VISIBLE : View.INVISIBLE);

        BillingManager.getInstance().subscriptionStatus.observe(this, new MultiTypeListener(this, 8));

        // Alpha goes from 1 down to 0.4 at the halfway keyframe and back to 1. Each 1000 ms cycle
        // is therefore one fade-and-return pulse, and INFINITE repeat keeps it going until end()
        // is called.
        PropertyValuesHolder alphaPvh = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0, 1), Keyframe.ofFloat(0.5f, 0.4f), Keyframe.ofFloat(1, 1));
        loadingAnimator = ObjectAnimator.ofPropertyValuesHolder(canvas, alphaPvh);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The loading state begins right away, before the picture has even been decoded.
        showLoading();

        ScreenTracker.getInstance().register(this);

        Intent intent = getIntent();
        Uri orgImageUri = intent.getParcelableExtra("data");
        // The intent's "data" URI is decoded asynchronously with 1920 passed to the sampled
        // decoder, and EnhanceImageLoadCallback receives the bitmap.
        ImageUtil.decodeSampledAsync(orgImageUri, 1920, new EnhanceImageLoadCallback(this));
    }

    /**
     * Calling this repeatedly is harmless: a running animator is not restarted, so the pulse does
     * not jump. The clickable overlay takes touches that reach it while work is pending.
     */
    public void showLoading() {
        overlay.setClickable(true);
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    /**
     * end() snaps the animation to its final keyframe, alpha 1, so the canvas is not left
     * half-faded.
     */
    public void hideLoading() {
        if (loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
        overlay.setClickable(false);
    }

    /**
     * Both callbacks are built with the bitmap and the three chosen options. Whichever one runs
     * therefore has the same inputs this request was made from.
     */
    public void requestUpload(Bitmap orgBitmap, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        UploadRequest request = new UploadRequest(orgBitmap,
                new EnhanceUploadCallback(this, orgBitmap, enhance2x, enhanceFace, enhanceColor),
                new EnhanceErrorCallback(this, orgBitmap, enhance2x, enhanceFace, enhanceColor));

        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);

        FirebaseAnalytics.getInstance(EnhanceActivity.this).a(null, "upload_request");
    }

    /**
     * Unlike the upload, this request carries only the stored server path and the options. The
     * bitmap is handed to the error handler alone.
     */
    public void requestUpscale(Bitmap picBtm, String picPath, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        UpscaleRequest request = new UpscaleRequest(picPath, enhance2x, enhanceFace, enhanceColor,
                new EnhanceResultHandler(this, enhance2x, enhanceFace, enhanceColor),
                new EnhanceErrorHandler(picBtm, this, picPath, enhance2x, enhanceFace, enhanceColor));

        request.retryPolicy = new DefaultRetryPolicy(15000, 1);
        RequestManager.getInstance().add(request);

        FirebaseAnalytics.getInstance(EnhanceActivity.this).a(null, "upscale_request");
    }

    /**
     * High resolution is the only option not persisted here; onCreate derives it from premium
     * status instead.
     */
    public void showEnhancedResult(byte[] result, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        Bitmap bitmap = ImageUtil.bytesToBitmap(result);
        canvas.setUpscaledImage(bitmap);
        canvas.invalidate();
        // update selected options
        highResEnabled = enhance2x;
        faceEnabled = enhanceFace;
        colorEnabled = enhanceColor;
        highResCheck.setVisibility(highResEnabled ? View.VISIBLE : View.INVISIBLE);
        faceCheck.setVisibility(faceEnabled ? View.VISIBLE : View.INVISIBLE);
        colorCheck.setVisibility(colorEnabled ? View.VISIBLE : View.INVISIBLE);
        // cache result for later use
        int index = (enhance2x ? 1 : 0) << 2 | (enhanceFace ? 1 : 0) << 1 | (enhanceColor ? 1 : 0);
        // The slot index packs the options as bits in the order 2x, face, color. For example, 2x
        // on, face off and color on gives 4 + 0 + 1 = 5, and the 8 slots cover every combination.
        // Re-showing a cached result stores the same bytes again.
        cachedResults[index] = result;

        RatingPrompt.getInstance().prefs.edit().putBoolean("enhance_face", enhanceFace).apply();
        RatingPrompt.getInstance().prefs.edit().putBoolean("enhance_color", enhanceColor).apply();

        // The before/after labels appear once a result has been shown.
        beforeView.setVisibility(View.VISIBLE);
        afterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of closing the screen directly; the toolbar's
        // up button does the same.
        new BackConfirmDialog(this).show();
    }

    /**
     * Applies a set of options to the given activity. With no imagePath, it shows loading and
     * uploads the original. With a cached slot, it displays the result at once, without a request
     * or loading state. Otherwise it shows loading and requests an upscale for the stored path.
     */
    public static void startEnhance(EnhanceActivity enhanceActivity, boolean enhance2x, boolean enhanceFace, boolean enhanceColor) {
        if (enhanceActivity.imagePath == null) {
            // upload image to server if needed
            enhanceActivity.showLoading();
            enhanceActivity.requestUpload(enhanceActivity.canvas.getOrgImage(), enhance2x, enhanceFace, enhanceColor);
        } else {
            // check if image is upscaled with these params
            int index = (enhance2x ? 1 : 0) << 2 | (enhanceFace ? 1 : 0) << 1 | (enhanceColor ? 1 : 0);
            // Uses the same bit packing as showEnhancedResult. The two must stay in step, or
            // cached results would be read from the wrong slot.
            byte[] cachedResult = enhanceActivity.cachedResults[index];
            if (cachedResult != null) {
                enhanceActivity.showEnhancedResult(cachedResult, enhance2x, enhanceFace, enhanceColor);
            } else {
                enhanceActivity.showLoading();
                enhanceActivity.requestUpscale(enhanceActivity.canvas.getOrgImage(), enhanceActivity.imagePath, enhance2x, enhanceFace, enhanceColor);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow configured in onCreate is logged and then handled like the back key.
        if (itemId == android.R.id.home) {
            FirebaseAnalytics.getInstance(EnhanceActivity.this).a(null, "enhance_quality_back_click");
            new BackConfirmDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
