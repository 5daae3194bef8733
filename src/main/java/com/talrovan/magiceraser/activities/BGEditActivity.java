/*
 * Shows the cutout from the "canvas_image" and "mask_image" extras on a BGEditCanvas once the
 * canvas has been laid out. The user can change the canvas ratio, a solid colour or an image
 * background from three horizontal lists inside one shared edit panel. A pick in an open panel
 * goes to selectedBackground and becomes pending when the panel closes. The canvas keeps an
 * undo/redo history that starts from the first loaded state. Buttons route through
 * BGEditClickListener and BGEditToolbarClickListener by index, own pictures return from
 * GalleryActivity through galleryLauncher, and Save renders the canvas to the gallery before
 * opening SaveActivity.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.api.BackgroundRequest;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.BackConfirmDialog;
import app.listeners.BGEditClickListener;
import app.listeners.BGEditToolbarClickListener;
import app.listeners.BackgroundListCallback;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.BgEditLayoutListener;
import app.listeners.BgSeekBarListener;
import app.listeners.StatusBarActivity;
import app.models.BackgroundItem;
import app.ui.adapters.BackgroundAdapter;
import app.ui.adapters.SizeAdapter;
import app.ui.callbacks.BackgroundListener;
import app.ui.listeners.RatioListener;
import app.util.ImageUtil;
import resize.ResizeRatio;

/**
 * Background edit: the cutout over a background on a canvas of a chosen ratio. The tools open one
 * panel each (resize, colour, image); Done commits the change as a history step, cancel drops it.
 */
public class BGEditActivity extends StatusBarActivity implements BackgroundListener, RatioListener {
    /** The user's own background pictures, kept for the next background edit too. */
    public static ArrayList<Uri> customBackgroundUris = new ArrayList<>();

    /** Views the compare button shows. */
    public static final class Binding {
        public ImageView beforeImage;
    }

    /**
     * beforeImage receives the unedited image in onBitmapsReady.
     */
    public final Binding binding = new Binding();
    public BGEditCanvas canvas;
    public Bitmap originalBitmap, maskBitmap;
    public View toolsBar, sliderPanel, sliderLabel;
    /** The open panel: 1 resize, 4 colour, 5 image. */
    public int editMode;
    public ResizeRatio selectedSize = ResizeRatio.FREE, pendingSize = ResizeRatio.FREE;
    /** The chosen colour entry (a Pair) and image background (a BackgroundItem). */
    public Object selectedColor, pendingColor, selectedImage, pendingImage;
    /** The background entry picked last in an open panel. */
    public Object selectedBackground;
    public BackgroundItem originalBackground;
    public SizeAdapter sizeAdapter;
    public BackgroundAdapter colorAdapter, backgroundAdapter;
    public RecyclerView sizeList, colorList, imageList;
    public TextView panelTitle, progressText;
    public float progressValue;
    public SeekBar sliderBar;
    public final ArrayList backgroundItems = new ArrayList();
    public android.util.Size canvasSize;
    private View editPanel, undoButton, redoButton;
    private ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_edit);
        FirebaseAnalytics.getInstance(this).a(null, "edit_bg_view");
        Toolbar toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // registerForActivityResult has to run before the activity starts, so the launcher is made
        // in onCreate; results go to MultiTypeListener kind 7.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTypeListener(this, 7));

        canvas = findViewById(R.id.dc_edit);
        binding.beforeImage = findViewById(R.id.iv_before);
        toolsBar = findViewById(R.id.ll_tools);
        editPanel = findViewById(R.id.ll_edit_panel);
        panelTitle = findViewById(R.id.tv_panel_title);
        sizeList = findViewById(R.id.rv_size);
        colorList = findViewById(R.id.rv_color);
        imageList = findViewById(R.id.rv_image);
        sliderPanel = findViewById(R.id.ll_slider);
        sliderLabel = findViewById(R.id.tv_slider_label);
        sliderBar = findViewById(R.id.sb_strength);
        progressText = findViewById(R.id.tv_progress);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);

        sizeAdapter = new SizeAdapter(this);
        setUpList(sizeList).setAdapter(sizeAdapter);
        // Entry 0 is a palette icon with colour 0; the other ten have drawable 0 and a fixed
        // colour. An entry is therefore told apart by which half is non-zero, 11 entries in all.
        ArrayList<Pair<Integer, Integer>> colors = new ArrayList<>();
        colors.add(new Pair<>(R.drawable.ic_pallete, 0));
        for (int color : new int[]{Color.WHITE, Color.BLACK, Color.GRAY, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
                0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFFEC407A}) {
            colors.add(new Pair<>(0, color));
        }
        colorAdapter = new BackgroundAdapter(this, colors);
        setUpList(colorList).setAdapter(colorAdapter);
        // imageList gets only a layout manager here; the server list arrives later through
        // BackgroundListCallback.
        setUpList(imageList);
        BackgroundRequest.load(new BackgroundListCallback(this));

        findViewById(R.id.tv_save).setOnClickListener(new BGEditClickListener(this, 0));
        findViewById(R.id.iv_done).setOnClickListener(new BGEditClickListener(this, 1));
        undoButton.setOnClickListener(new BGEditClickListener(this, 2));
        findViewById(R.id.tv_resize).setOnClickListener(new BGEditClickListener(this, 3));
        findViewById(R.id.tv_image).setOnClickListener(new BGEditClickListener(this, 4));
        findViewById(R.id.iv_cancel).setOnClickListener(new BGEditToolbarClickListener(this, 0));
        redoButton.setOnClickListener(new BGEditToolbarClickListener(this, 1));
        findViewById(R.id.iv_reset).setOnClickListener(new BGEditToolbarClickListener(this, 2));
        findViewById(R.id.tv_color).setOnClickListener(new BGEditToolbarClickListener(this, 3));
        findViewById(R.id.ib_compare).setOnTouchListener(new BeforeAfterTouchListener(this, 2));
        sliderBar.setOnSeekBarChangeListener(new BgSeekBarListener(this));

        Intent intent = getIntent();
        // Both default to 0 when the extras are missing.
        int width = intent.getIntExtra("canvas_width", 0);
        int height = intent.getIntExtra("canvas_height", 0);
        // BgEditLayoutListener waits for a global layout pass, so the canvas has been measured
        // before the sizes and URIs are used.
        canvas.getViewTreeObserver().addOnGlobalLayoutListener(new BgEditLayoutListener(this, width, height,
                (Uri) intent.getParcelableExtra("canvas_image"), (Uri) intent.getParcelableExtra("mask_image")));
    }

    private RecyclerView setUpList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        return list;
    }

    /** Image and mask are both loaded: the cutout shows and its first state starts the history. */
    public static void onBitmapsReady(BGEditActivity activity, Bitmap image, Bitmap mask) {
        // Returns once the history holds a state, so repeated calls, e.g. from further layout
        // passes, cannot reset the mask or add a second base state.
        if (!activity.canvas.history.undoStack.isEmpty()) {
            return;
        }
        activity.canvas.setMaskBitmap(mask);
        activity.binding.beforeImage.setImageBitmap(image);
        // This first commit is the base state. On its own it leaves the undo stack at 1 entry, so
        // undo stays dimmed.
        activity.canvas.commitState();
        activity.updateHistoryButtons();
    }

    public final void updateHistoryButtons() {
        // More than one entry is needed because the base state cannot be undone: 1 entry after
        // loading is dimmed, 2 after the first Done is full.
        undoButton.setAlpha(canvas.history.undoStack.size() > 1 ? 1f : 0.4f);
        redoButton.setAlpha(canvas.history.redoStack.isEmpty() ? 0.4f : 1f);
    }

    /** Closes the open panel; the background picked in it becomes the pending choice. */
    public final void closeEditPanel() {
        editPanel.setVisibility(View.GONE);
        // Null is not a Pair, so with nothing picked, pendingImage is set to null.
        if (selectedBackground instanceof Pair) {
            pendingColor = selectedBackground;
        } else {
            pendingImage = selectedBackground;
        }
    }

    public final void showResizePanel(boolean show) {
        showPanel(sizeList, show);
    }

    public final void showColorPanel(boolean show) {
        showPanel(colorList, show);
    }

    public final void showImagePanel(boolean show) {
        showPanel(imageList, show);
        // The slider shows only when the image panel opens on a real picture; hiding the panel or
        // the none entry hides it.
        boolean image = show && selectedBackground instanceof BackgroundItem
                && !"BG_IMAGE_NONE".equals(((BackgroundItem) selectedBackground).name);
        sliderPanel.setVisibility(image ? View.VISIBLE : View.GONE);
        sliderLabel.setVisibility(image ? View.VISIBLE : View.GONE);
    }

    private void showPanel(View list, boolean show) {
        // Hiding affects only the list; the shared panel itself closes only in closeEditPanel.
        list.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            editPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An image background: none clears it, upload opens the gallery for an own picture, any other
     * loads that picture (with the strength slider at zero).
     */
    @Override
    public void onBackgroundSelected(BackgroundItem item) {
        FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_image_select");
        // Upload returns before selectedBackground changes, so the current choice holds until the
        // gallery answers through galleryLauncher.
        if ("BG_IMAGE_UPLOAD".equals(item.name)) {
            galleryLauncher.launch(new Intent(this, GalleryActivity.class));
            return;
        }
        selectedBackground = item;
        boolean none = "BG_IMAGE_NONE".equals(item.name);
        sliderPanel.setVisibility(none ? View.GONE : View.VISIBLE);
        sliderLabel.setVisibility(none ? View.GONE : View.VISIBLE);
        // Every pick starts at strength 0, on both the bar and the canvas, so the two agree.
        sliderBar.setProgress(0);
        canvas.setStrength(0);
        if (none) {
            canvas.setBackgroundImage(null);
            return;
        }
        // Loading is flagged before the asynchronous fetch; CanvasBitmapCallback is given the
        // canvas to deliver into.
        canvas.setLoading(true);
        app.loaders.CanvasBitmapCallback callback = new app.loaders.CanvasBitmapCallback(canvas);
        // An own picture has a uri and is decoded locally with a 1920 bound. A server one has only
        // a url and is fetched with the same object passed as both callbacks.
        if (item.uri != null) {
            ImageUtil.decodeSampledAsync(item.uri, 1920, callback);
        } else {
            BackgroundRequest.loadImage(item.url, callback, callback);
        }
    }

    /** Save (with write permission, asked in its listener): the canvas at full size goes to the gallery. */
    public final void saveImage() {
        ImageUtil.saveBitmap(canvas.render(), new ImageUtil.UriResultCallback() {
            @Override
            public void onSuccess(Uri uri) {
                Intent intent = new Intent(BGEditActivity.this, SaveActivity.class);
                intent.putExtra("data", uri);
                intent.putExtra("calling_activity", "BGEditActivity");
                startActivity(intent);
            }

            @Override
            public void onError(Exception error) {
                AppContext.showToast(R.string.unable_to_save_image);
            }
        });
    }

    /** Write permission granted (code 1): the save is tried again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The save runs straight through saveImage, not through the button's listener.
            saveImage();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; BackConfirmDialog decides whether the screen closes.
        new BackConfirmDialog(this).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            new BackConfirmDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
