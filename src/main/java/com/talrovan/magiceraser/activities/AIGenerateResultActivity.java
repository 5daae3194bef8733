/*
 * Shows an AI-generated image from the intent's "data" URI next to the prompt from the serialized
 * "requestData" extra, with action rows wired to numbered click listeners. The bitmap is decoded
 * asynchronously; a decode error shows a toast and closes the screen. `requestGeneration` shows
 * the loading view and a blocking overlay, then sends `request` to `ImagenClient` with a
 * `RegenerateRequestHandler`. Back shows a confirm dialog unless the activity is already
 * finishing. The menu's home item returns to `HomeActivity` with `FLAG_ACTIVITY_CLEAR_TOP`.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.DeferredUiAction;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.AdController;
import app.api.ImagenClient;
import app.common.AppContext;
import app.dialogs.BackConfirmDialog;
import app.listeners.AIResultActionListener;
import app.listeners.AIResultClickListener;
import app.listeners.AiNavigationClickListener;
import app.listeners.SaveResultCallback;
import app.listeners.StatusBarActivity;
import app.models.ImageRequestData;
import app.util.ImageUtil;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AIGenerateResultActivity extends StatusBarActivity {

    public Toolbar toolbar;
    public TextView promptText;
    public ImageView generatedImage;
    public ImageView regenerateIcon;
    public ImageView flagIcon;
    public ConstraintLayout imageContainer;
    public LinearLayout backgroundLayout;
    public LinearLayout enhanceLayout;
    public LinearLayout expandLayout;
    public LinearLayout loadingLayout;
    public LinearLayout overlayLayout;
    public LinearLayout regenerateLayout;
    public LinearLayout saveLayout;
    public LinearLayout removeLayout;

    /**
     * Taken from the "requestData" extra; if that extra is missing this is null and
     * `request.prompt` in `onCreate` throws a `NullPointerException`.
     */
    public ImageRequestData request;
    /**
     * Null until `decodeAsync` succeeds; the permission result passes it to the gallery save
     * whatever its state.
     */
    public Bitmap generatedBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_generate_result);

        // Extract extras
        request = (ImageRequestData) getIntent().getSerializableExtra("requestData");

        // FIND VIEWS
        generatedImage = findViewById(R.id.iv_generated_image);
        toolbar = findViewById(R.id.tt_action_bar);
        regenerateLayout = findViewById(R.id.ll_re_generate);
        loadingLayout = findViewById(R.id.ll_loading);
        saveLayout = findViewById(R.id.ll_save);
        removeLayout = findViewById(R.id.ll_remove);
        enhanceLayout = findViewById(R.id.ll_enhance);
        backgroundLayout = findViewById(R.id.ll_background);
        expandLayout = findViewById(R.id.ll_expand);
        overlayLayout = findViewById(R.id.ll_overlay);
        promptText = findViewById(R.id.tv_prompt);
        regenerateIcon = findViewById(R.id.iv_re_generate);
        flagIcon = findViewById(R.id.iv_flag);
        imageContainer = findViewById(R.id.cl_generated_image);

        // INIT UI
        setSupportActionBar(toolbar);
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each listener class gets an index that tells its instances apart: regenerate, remove,
        // expand and flag use `AIResultClickListener`; save, enhance and background use
        // `AIResultActionListener`.
        regenerateLayout.setOnClickListener(new AIResultClickListener(this, 0));
        saveLayout.setOnClickListener(new AIResultActionListener(this, 0));
        removeLayout.setOnClickListener(new AIResultClickListener(this, 1));
        enhanceLayout.setOnClickListener(new AIResultActionListener(this, 1));
        expandLayout.setOnClickListener(new AIResultClickListener(this, 2));
        backgroundLayout.setOnClickListener(new AIResultActionListener(this, 2));

        flagIcon.setOnClickListener(new AIResultClickListener(this, 3));
        overlayLayout.setOnClickListener(new AiNavigationClickListener(1));

        promptText.setText(request.prompt);
        // A `TextView` only scrolls marquee-ellipsized text while selected, so this lets a long
        // prompt scroll if the layout sets marquee.
        promptText.setSelected(true);

        ImageUtil.decodeAsync((Uri) getIntent().getParcelableExtra("data"), new ImageUtil.BitmapResultCallback() {
            @Override
            public void onSuccess(Bitmap decoded) {
                generatedBitmap = decoded;
                generatedImage.setImageBitmap(generatedBitmap);
                // `post` queues the follow-up action on the UI thread after the pending layout
                // work, once the bitmap is already set on the view.
                generatedImage.post(new DeferredUiAction(AIGenerateResultActivity.this, 6));
            }

            @Override
            public void onError(Exception error) {
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                // A corrupt or unsupported image closes the screen, so no action ever runs without
                // a decoded bitmap.
                finish();
            }
        });

        FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_view");
        AdController.getInstance().loadAd(this);
        // The interstitial is requested on every creation of this screen, right after `loadAd`.
        AdController.getInstance().showInterstitial();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the storage permission; an empty result array counts as a
                // denial.
                ImageUtil.saveToGalleryAsync(generatedBitmap, new SaveResultCallback());
            } else {
                AppContext.showToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onBackPressed() {
        // While finishing or destroyed, normal back handling runs, so no dialog is opened on a
        // window that is going away.
        if (isFinishing() || isDestroyed()) {
            super.onBackPressed();
        } else {
            new BackConfirmDialog(this).show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ai_generate_result, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // `R.id.home` is this menu's own item and differs from `android.R.id.home`, the Up arrow.
        // The home item consumes the event, while the Up branch falls through to `super` after
        // `onBackPressed`.
        if (item.getItemId() == R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_home_click");
            FirebaseAnalytics.getInstance(this).a(null, "saved_home_click");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_back_click");
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check runs on every resume, so a premium status change made while another screen was
        // on top shows when this screen returns.
        if (AppContext.isPremium()) {
            regenerateIcon.setImageResource(R.drawable.ic_reset);
        } else {
            regenerateIcon.setImageResource(R.drawable.ic_ad);
        }
    }

    /**
     * A clickable overlay over the screen blocks the action rows while generation runs. This
     * method only shows the loading views; it does not hide them.
     */
    public final void requestGeneration() {
        loadingLayout.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.setClickable(true);
        ImagenClient.getInstance().generate(request, new RegenerateRequestHandler(this));
        FirebaseAnalytics.getInstance(this).a(null, "imagen_request");
    }

}
