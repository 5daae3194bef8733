/*
 * Runs the background cutout screen: it loads a picked image, asks a saliency service for a
 * cutout, and lets the user refine the mask with remove and restore brushes. onCreate decodes the
 * image asynchronously. Only after a successful decode does it build the canvas mask, seed the
 * undo history, send the cutout request and attach the tool listeners. Those listeners call back
 * into the public fields and into updateModeViews and updateButtonStates. saveBitmap writes a
 * bitmap into the cache directory and returns a provider Uri for sharing it onward.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.api.AdController;
import app.api.BillingManager;
import app.api.RequestManager;
import app.api.SaliencyRequest;
import app.api.ScreenTracker;
import app.compat.MultiScreenListener;
import app.dialogs.BackConfirmDialog;
import app.listeners.BGCutoutBrushSizeListener;
import app.listeners.BGCutoutCanvasHandler;
import app.listeners.BGCutoutCanvasListener;
import app.listeners.BGCutoutTouchUpListener;
import app.listeners.BGCutoutLayoutListener;
import app.listeners.BGCutoutToolClickListener;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.CutoutResultHandler;
import app.listeners.CutoutToolClickListener;
import app.listeners.StatusBarActivity;
import app.util.ImageUtil;

import app.common.AppContext;

import com.android.volley.DefaultRetryPolicy;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

import app.models.CutoutHistory;
import app.models.MaskState;

public class BGCutoutActivity extends StatusBarActivity {
  public View actionBarView;
  public BGCutoutCanvas cutoutCanvas;
  public TextView nextText, restoreText, removeText, brushSizeText;
  public SeekBar brushSizeSeekBar;
  public ImageView resetIcon, restoreIcon, removeIcon;
  public LinearLayout controlsLayout, restoreLayout, removeLayout, sizeLayout;
  public View overlayView;
  public Toolbar toolbar;
  public ImageButton undoButton, redoButton, compareButton;
  /**
   * Decoded source image, kept as decoded so it can be shown again or compared against the edited
   * mask.
   */
  public Bitmap originalBitmap;
  public Bitmap maskBitmap;
  public ObjectAnimator blinkAnimator;
  /**
   * Undo and redo stacks for mask edits; null until the image has decoded, so nothing may touch it
   * before onSuccess runs.
   */
  public CutoutHistory history;


  /**
   * Writes the bitmap to a cache file with the given name and returns its content Uri. The Uri is
   * resolved before anything is written, so a provider failure throws before any file is created.
   */
  public final Uri saveBitmap(Bitmap bitmap, String name, boolean asJpeg)
      throws IOException {
    File file;
    Uri uri;
    file = new File(getCacheDir(), name);
    uri = FileProvider.getPathStrategy(
        AppContext.get(), 0, "com.talrovan.magiceraser.fileprovider").getUriForFile(file);
    // Fails fast with a NullPointerException instead of returning a null Uri to the caller.
    Objects.requireNonNull(uri);
    if (asJpeg) {
      try (FileOutputStream out = new FileOutputStream(file)) {
        // Quality 100 keeps JPEG loss to a minimum; any transparency is lost in this format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      }
    } else {
        // The raw branch dumps the pixel memory with no header, so a reader needs the width,
        // height and config from elsewhere. For example, a 100x50 ARGB_8888 bitmap has 400 row
        // bytes, giving a 20000-byte file.
        int stride = bitmap.getRowBytes();
        final ByteBuffer byteBuffer = ByteBuffer.allocate(stride * bitmap.getHeight());

        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] array = byteBuffer.array();
        try (FileOutputStream out = new FileOutputStream(file)) {
          out.write(array);
        }
    }
    return uri;
  }

  /**
   * Sends the current canvas image to the cutout service and shows a busy state until a result
   * arrives. CutoutResultHandler receives the result.
   */
  public final void requestCutout() {
    // Bam nut truoc khi ket qua tra ve
    overlayView.setClickable(true);
    // Repeat calls, such as a retry, leave a running blink alone rather than restarting it from
    // full alpha.
    if (!blinkAnimator.isRunning()) {
      blinkAnimator.start();
    }

    Bitmap bitmap = cutoutCanvas.getImageBitmap();
    SaliencyRequest request = new SaliencyRequest(
        bitmap, new CutoutResultHandler(this),
        new MultiScreenListener(this, 2));
    // Gives a slow saliency response 15000 ms before the request counts as failed.
    request.retryPolicy = new DefaultRetryPolicy(15000, 1);
    RequestManager.getInstance().add(request);

    FirebaseAnalytics.getInstance(this).a(null, "cutout_request");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cutout);


    FirebaseAnalytics.getInstance(this).a(null, "remove_bg_view");


    toolbar = findViewById(R.id.tt_action_bar);
    setSupportActionBar(toolbar);

    Drawable backIcon = getDrawable(
        R.drawable.abc_ic_ab_back_material);
    backIcon.setColorFilter(
        getResources().getColor(R.color.text_icon),
        PorterDuff.Mode.SRC_ATOP);

    getSupportActionBar().setHomeAsUpIndicator(backIcon);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    cutoutCanvas = findViewById(R.id.dc_marker);
    actionBarView = findViewById(R.id.vw_action_bar);
    controlsLayout = findViewById(R.id.ll_controls);

    compareButton = findViewById(R.id.ib_compare);
    undoButton = findViewById(R.id.ib_undo);
    redoButton = findViewById(R.id.ib_redo);

    nextText = findViewById(R.id.tv_next);

    brushSizeSeekBar = findViewById(R.id.sb_brush_size);
    brushSizeText = findViewById(R.id.tx_brush_size);

    sizeLayout = findViewById(R.id.ll_size);

    restoreLayout = findViewById(R.id.ll_restore);
    removeLayout = findViewById(R.id.ll_remove);

    restoreText = findViewById(R.id.tv_restore);
    removeText = findViewById(R.id.tv_remove);

    restoreIcon = findViewById(R.id.iv_restore);
    removeIcon = findViewById(R.id.iv_remove);
    resetIcon = findViewById(R.id.iv_reset);

    overlayView = findViewById(R.id.vw_overlay);

    // Alpha dips from 1.0 to 0.4 at the halfway point and returns to 1.0. Over the 1000 ms
    // duration below, that is one dim pulse per second, repeated until something stops it.
    PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofKeyframe("alpha",
        Keyframe.ofFloat(0f, 1.0f),
        Keyframe.ofFloat(0.5f, 0.4f), // Lower alpha
        Keyframe.ofFloat(1.0f, 1.0f));

    blinkAnimator = ObjectAnimator.ofPropertyValuesHolder(cutoutCanvas, pvhAlpha);
    blinkAnimator.setDuration(1000);
    blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);

    Intent intent = getIntent();
    Uri uri = intent.getParcelableExtra("data");

    BillingManager manager = BillingManager.getInstance();
    String status = manager.subscriptionStatus.getValue();
    // Only the two named statuses count as unsubscribed. Any other value, including a null status,
    // selects the larger size.
    boolean subscribed = !"no_subscription".equals(status)
        && !"unknown_subscription".equals(status);

    // Subscribers get images decoded with 3840 as the size limit, others 1920.
    int maxEdge = subscribed ? 3840 : 1920;

    ImageUtil.decodeSampledAsync(uri, maxEdge,
        new ImageUtil.BitmapCallback() {
          @Override
          public void onFailed() {
            AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
            finish();
          }

          @Override
          public void onSuccess(Bitmap bitmap) {
            originalBitmap = bitmap;

            // The steps below must run in this order: the mask needs the image set, the history
            // needs the mask, and the request and listeners need the history.
            cutoutCanvas.setImageBitmap(bitmap);
            // Editable mask starts as a copy of the image, with a snapshot kept of its initial state
            BGCutoutCanvas canvas = cutoutCanvas;
            Bitmap source = canvas.imageBitmap;
            // The copy is mutable so maskCanvas can draw into it. The original image stays
            // untouched.
            canvas.maskBitmap = source.copy(source.getConfig(), true);
            // A separate snapshot of the untouched mask is kept for resetting the mask later.
            canvas.originalMaskBitmap = Bitmap.createBitmap(canvas.maskBitmap);
            canvas.maskCanvas = new Canvas(canvas.maskBitmap);
            cutoutCanvas.invalidate();
            maskBitmap = Bitmap.createBitmap(cutoutCanvas.getMaskBitmap());

            // The history's first state gets its own bitmap copy, so later edits to maskBitmap do
            // not alter the undo baseline.
            MaskState initialState = new MaskState(Bitmap.createBitmap(maskBitmap));
            history = new CutoutHistory(initialState);

            // Request cutout
            requestCutout();

            // Listeners are wired only here, so taps made before decoding finishes do nothing and
            // cannot reach a null history.
            cutoutCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new BGCutoutLayoutListener(
                BGCutoutActivity.this));


            cutoutCanvas.setOnDrawListener(new BGCutoutCanvasHandler(BGCutoutActivity.this));
            cutoutCanvas.setOnTouchDownListener(new BGCutoutCanvasListener(BGCutoutActivity.this));
            cutoutCanvas.setOnTouchUpListener(new BGCutoutTouchUpListener(BGCutoutActivity.this));

            // The number passed to each shared listener class chooses which action it performs;
            // one class serves several views.
            undoButton.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 0));      // handles R.id.ib_undo
            redoButton.setOnClickListener(new CutoutToolClickListener(BGCutoutActivity.this, 0));      // handles R.id.ib_redo


            // Before/After comparison via touch
            compareButton.setOnTouchListener(new BeforeAfterTouchListener(BGCutoutActivity.this, 1)); // handles R.id.ib_compare
            nextText.setOnClickListener(new CutoutToolClickListener(BGCutoutActivity.this, 1));        // handles R.id.tv_next

            resetIcon.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 1));     // handles R.id.iv_reset

            // Brush size SeekBar
            brushSizeSeekBar.setOnSeekBarChangeListener(new BGCutoutBrushSizeListener(BGCutoutActivity.this)); // handles R.id.sb_brush_size

            removeLayout.setOnClickListener(new CutoutToolClickListener(BGCutoutActivity.this, 2));    // handles R.id.ll_remove
            restoreLayout.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 2)); // handles R.id.ll_restore

            ScreenTracker.getInstance().register(BGCutoutActivity.this);
          }
        });
    AdController.getInstance().loadAd(this);
  }

  /**
   * Switches the canvas brush mode and restyles the tool bar to match. The mode is set on the
   * canvas first, so drawing follows the new mode even where the colors below do not change.
   */
  public final void updateModeViews(BGCutoutCanvas.CanvasMode mode) {
    cutoutCanvas.setMode(mode);
    int colorInactive = getResources().getColor(R.color.text_icon);
    int colorActive   = getResources().getColor(R.color.primary);

    switch (mode) {
      case DELETE:
        removeIcon.setColorFilter(colorActive);
        removeText.setTextColor(colorActive);
        restoreIcon.setColorFilter(colorInactive);
        restoreText.setTextColor(colorInactive);
        // The brush size controls apply only to the two painting modes. IDLE hides them and
        // default leaves them as they are.
        sizeLayout.setVisibility(View.VISIBLE);
        break;

      case RESTORE:
        removeIcon.setColorFilter(colorInactive);
        removeText.setTextColor(colorInactive);
        restoreIcon.setColorFilter(colorActive);
        restoreText.setTextColor(colorActive);
        sizeLayout.setVisibility(View.VISIBLE);
        break;

      case IDLE:
        removeIcon.setColorFilter(colorInactive);
        removeText.setTextColor(colorInactive);
        restoreIcon.setColorFilter(colorInactive);
        restoreText.setTextColor(colorInactive);
        sizeLayout.setVisibility(View.GONE);
        break;

      default:
        break;
    }
  }

  /**
   * Refreshes undo, redo and compare after each history change. A button is dimmed to 0.4 alpha
   * but never hidden here, and VISIBLE is only ever set, never cleared.
   */
  public final void updateButtonStates() {
    // Undo looks active only above two entries. For example, a stack of exactly 2 (initial state
    // plus one entry) still shows dimmed.
    if (history.undoStack.size() > 2) {
      undoButton.setVisibility(View.VISIBLE);
      undoButton.setAlpha(1f);
    } else {
      undoButton.setAlpha(0.4f);
    }
    if (history.redoStack.size() > 0) {
      redoButton.setVisibility(View.VISIBLE);
      redoButton.setAlpha(1f);
    } else {
      redoButton.setAlpha(0.4f);
    }
    // This compares bitmap references, not pixels, so compare lights up whenever the canvas holds
    // a different bitmap object than the current history state.
    if (cutoutCanvas.getMaskBitmap() != history.current().bitmap) {
      compareButton.setVisibility(View.VISIBLE);
      compareButton.setAlpha(1f);
    } else {
      compareButton.setAlpha(0.4f);
    }
  }

  /**
   * Back never closes the screen directly. The dialog decides, so unsaved mask edits are not
   * dropped silently.
   */
  @Override
  public final void onBackPressed() {
    new BackConfirmDialog(this).show();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // The toolbar up arrow takes the same confirm path as the system back button, plus its own
      // analytics event.
      case android.R.id.home:
        FirebaseAnalytics.getInstance(this).a(null, "remove_bg_back_click");
        new BackConfirmDialog(this).show();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
