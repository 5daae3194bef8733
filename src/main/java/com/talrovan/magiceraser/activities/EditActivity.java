/*
 * Runs the photo editor screen. It decodes the image named by the launching intent, shows it in a
 * GPU-rendered view, and lets the user open one tool panel at a time (crop, filter, adjust, text
 * or sticker) from a horizontal tool list. openTool opens a panel and hides the toolbar and undo
 * bar; each panel's app bar confirm or cancel shows them again and sets editMode back to 8. Text
 * and sticker layers are views added to the canvas and tracked in layers, and stay unconfirmed
 * until commitTextItems copies their view geometry into them. Confirming a panel, or ending a move
 * with no panel open, pushes an EditStep onto the undo stack, and restoreHistoryState rebuilds the
 * canvas, filter and adjustments from such steps; recordHistory needs history and filterItems,
 * which only exist after the image has loaded.
 */
package com.talrovan.magiceraser.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import adjust.AdjustAdapter;
import adjust.AdjustListener;
import adjust.AdjustState;
import adjust.AdjustType;
import adjust.EffectSlot;
import app.core.TaggedRunnable;
import app.api.BillingManager;
import callbacks.MetadataRequestListener;
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.android.volley.toolbox.JsonRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.talrovan.magiceraser.views.EditAppBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;
import app.common.AppContext;
import app.ui.decorations.SpacingDecoration;
import filters.FilterAdapter;
import filters.FilterListener;
import filters.FilterState;
import filters.FilterType;
import gestures.LayerTouchListener;
import glide.GlideRequest;
import glide.GlideRequests;
import app.util.FontManager;
import helpers.FontMetadataTask;
import app.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.SetFilterTask;
import jp.co.cyberagent.android.gpuimage.SetImageTask;

import model.AdjustValues;
import model.FontItem;
import model.EditLayer;
import model.EditStep;
import model.Guideline;
import panels.FontFragment;
import panels.OpacityFragment;
import app.editor.panels.StickerFragment;
import app.editor.panels.TextAlignmentFragment;
import app.editor.panels.TextColorFragment;
import app.editor.panels.TextOutlineFragment;
import resize.ResizeAdapter;
import resize.ResizeListener;
import resize.ResizeRatio;
import app.compat.MultiTypeListener;
import app.compat.TabConfigurationStrategy;
import app.tasks.PayloadTask;
import tools.ToolAdapter;
import app.listeners.SelectionClickListener;
import app.listeners.ItemPickListener;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.CompareTouchListener;
import app.listeners.EditAdjustListener;
import app.listeners.EditButtonListener;
import app.listeners.EditClickListener;
import app.listeners.EditDeferredRunnable;
import app.listeners.StatusBarActivity;
import app.banner.OutlineTextView;

public class EditActivity extends StatusBarActivity implements FontFragment.Listener, TextColorFragment.Listener, OpacityFragment.Listener, TextOutlineFragment.Listener, TextAlignmentFragment.Listener, StickerFragment.Listener, FilterListener, AdjustListener, ResizeListener, ToolAdapter.Listener {
    public RelativeLayout addLayout;
    public RelativeLayout metadataLoadingLayout;
    public LinearLayout metadataLoading;
    public LinearLayout metadataRetry;
    public LinearLayout stickerLoading;
    public LinearLayout stickerRetry;
    public RelativeLayout loadingLayout;
    
    // Text items management
    public ArrayList<EditLayer> layers = new ArrayList<>();
    public Map<String, List<EditLayer>> stickerCollections;
    public RelativeLayout canvas;
    /**
     * Stays null until the intent's image decodes; openTool returns at once while it is null, so
     * no panel can open before loading finishes.
     */
    public Bitmap originalBitmap;

    // Effect management
    public AdjustState currentEffects = new AdjustState();

    public Toolbar toolbar;
    public TextView saveText;
    public RelativeLayout textInputLayout;
    public ImageView deleteButton;
    public EditAppBarView textAppBar;
    public EditAppBarView stickerAppBar;
    public EditAppBarView filterAppBar;
    public EditAppBarView adjustAppBar;
    public EditAppBarView resizeAppBar;
    public CropImageView cropImageView;
    public GPUImageView imageView;
    public RecyclerView toolsRecycler;
    public RecyclerView filtersRecycler;
    public AdjustSeekBarView filterSeekBar;
    public ConstraintLayout undoRedoBar;
    public RecyclerView adjustRecycler;
    public RecyclerView resizeRecycler;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton compareButton;
    public BiDirectionalSeekBar adjustSeekBar;
    public View leftThumb;
    public View rightThumb;
    public ConstraintLayout filterLayout;
    public ConstraintLayout adjustLayout;
    public ConstraintLayout textLayout;
    public ConstraintLayout stickerLayout;
    public ConstraintLayout resizeLayout;
    public LinearLayout toolsLayout;
    public RelativeLayout stickerOutline;
    public RelativeLayout stickerMap;

    public ViewPager2 textPager;
    public ViewPager2 stickerPager;
    public TabLayout textTabs;
    public TabLayout stickerTabs;
    // Fragment
    public FontFragment fontPanel;
    public TextColorFragment colorPanel;
    public TextAlignmentFragment alignPanel;
    public TextOutlineFragment outlinePanel;
    public OpacityFragment opacityPanel;

    public EditText textInput;
    public ImageView textCancelButton;
    public ImageView textConfirmButton;

    // Selection
    public EditLayer selectedLayer;

    // Text editing state
    public boolean isEditingText = false;
    // Set once the first typed text has loaded its attributes into the text panels
    public boolean textPanelsSynced;

    // Filter management
    public HashMap<FilterType, FilterState> filterItems;

    /**
     * The filter previewed while the filter panel is open, next to appliedFilter, the one
     * committed on confirm and stored in each history step. Cancelling the panel copies
     * appliedFilter back into this field.
     */
    public FilterType pendingFilter;
    public FilterType appliedFilter;
    /**
     * Set by setDisplayImage and stored by reference in every EditStep that recordHistory builds.
     */
    public Bitmap displayBitmap;
    /**
     * Slider position carried between openings of the filter panel: filter confirm writes it and
     * openTool case 2 puts it back on the slider, starting from 100.
     */
    public int filterProgress = 100;
    // Crop management
    public Rect cropRect;
    /**
     * Committed crop ratio, used to preselect the ratio list when the crop panel opens;
     * pendingCropRatio follows the list while the panel is open and is copied here only on
     * confirm.
     */
    public ResizeRatio cropRatio = ResizeRatio.FREE;
    public ResizeRatio pendingCropRatio = ResizeRatio.FREE;
    public Bitmap croppedBitmap;
    public boolean isProcessedPro;  // Whether opened from processed pro image

    /**
     * Stays null until the GPU view has been measured after the image loads; recordHistory pushes
     * onto it, so no step can be recorded before then.
     */
    public UndoHistory history;

    /**
     * Two stacks of steps. recordHistory pushes onto undoStack and empties redoStack, so any new
     * step drops everything that could have been redone. The first entry, pushed right after
     * loading, is the baseline that later steps are restored against.
     */
    public final class UndoHistory {
        public Stack<EditStep> undoStack = new Stack<>();
        public Stack<EditStep> redoStack = new Stack<>();
    }

    public StickerLoader stickerLoader;

    // Committed adjustment values and the snapshot edited while the adjust panel is open
    public AdjustValues committedAdjustments = new AdjustValues();
    /**
     * Working copy edited while the adjust panel is open: openTool case 3 clones
     * committedAdjustments into it, adjust confirm copies it back into committedAdjustments, and
     * restoreHistoryState re-clones it so the next panel starts from the restored values.
     */
    public AdjustValues adjustSnapshot = new AdjustValues();
    
    // Adapters
    public final ToolAdapter toolAdapter = new ToolAdapter(this);
    public FilterAdapter filterAdapter;
    public final AdjustAdapter adjustAdapter = new AdjustAdapter(this);
    /**
     * Shared with the ratio list; its selectedPosition is set from cropRatio each time the crop
     * panel opens.
     */
    public final ResizeAdapter cropAdapter = new ResizeAdapter(this);
    // 8 means no tool panel is open
    public int editMode = 8;
    /**
     * Adjustment that the bidirectional slider currently edits, replaced whenever an entry in the
     * adjust list is picked.
     */
    public AdjustType selectedAdjustmentType = AdjustType.Brightness;

    /**
     * Tool requested through the intent extra. It is opened from the image decode callback,
     * because openTool does nothing until originalBitmap is set.
     */
    public int pendingTool = 8;
    /**
     * Effects state that was live when the adjust panel last opened; it stays null until the first
     * opening, and adjust cancel only rebuilds the effects when it is non-null.
     */
    public AdjustState savedAdjustments;

    /**
     * Builds a new list holding EditLayer(item) for each entry, so later additions to or removals
     * from the live list leave a recorded step's list as it was. An empty input gives an empty
     * list.
     */
    public static ArrayList<EditLayer> copyItems(List<EditLayer> items) {
        ArrayList<EditLayer> copy = new ArrayList<>();
        for (EditLayer item : items) {
            copy.add(new EditLayer(item));
        }
        return copy;
    }

    /**
     * Makes a layer the selected one. clearSelectionState strips the touch listener from every
     * layer, then a fresh LayerTouchListener goes on this layer's view only, so only the selected
     * layer reacts to drags and pinches. A text layer shows the two thumbs and pushes its pending
     * picks into the five text panels; a sticker hides the thumbs. Last, the outline is fitted
     * over the view.
     */
    public final void selectItem(EditLayer item) {
        // Undo and redo put copies of the layers in the list; the view's listeners still hold the
        // layer they were made with, so the live copy of the same view is the one selected.
        for (EditLayer live : layers) {
            if (live.getView() == item.getView()) {
                item = live;
            }
        }
        clearSelectionState();
        if (selectedLayer != null) {
            selectedLayer.getView().setBackground(null);
        }
        selectedLayer = item;

        // Raises the view to the top of the canvas's child order, so the selected layer draws
        // above the others and gets touches first.
        item.getView().bringToFront();
        final View view = item.getView();

        // The canvas size is read at selection time, so the listener bounds movement by the size
        // the canvas has now.
        LayerTouchListener globalTouchListener = new LayerTouchListener(this);
        globalTouchListener.canvasWidth = canvas.getWidth();
        globalTouchListener.canvasHeight = canvas.getHeight();
        // kind 2 is a sticker, kind 1 is a text item
        if (item.kind == 2) {
            leftThumb.setVisibility(View.GONE);
            rightThumb.setVisibility(View.GONE);
            globalTouchListener.stickerMode = true;
        } else if (item.kind == 1) {
            leftThumb.setVisibility(View.VISIBLE);
            rightThumb.setVisibility(View.VISIBLE);
            globalTouchListener.stickerMode = false;

            OutlineTextView textView = (OutlineTextView) view;

            if (selectedLayer != null && textView != null) {
                // Sync the text panels with the selected item
                if (colorPanel != null && opacityPanel != null && fontPanel != null
                        && outlinePanel != null && alignPanel != null) {
                    colorPanel.selectColor(selectedLayer.textColorPick);
                    opacityPanel.setOpacity(selectedLayer.opacityPick);
                    FontItem pendingFont = selectedLayer.pendingFont;
                    // A font is shown as selected only while its file still exists on disk;
                    // otherwise the font panel shows no selection.
                    if (pendingFont != null && pendingFont.file != null && pendingFont.file.exists()) {
                        fontPanel.setSelectedFont(selectedLayer.pendingFont);
                    } else {
                        fontPanel.setSelectedFont(null);
                    }
                    outlinePanel.setOutline(selectedLayer.outlineWidthPick, selectedLayer.outlineColorPick);
                    TextAlignmentFragment.Alignment alignment = selectedLayer.pendingAlignment;
                    // The alignment panel is only updated when its current alignment differs from
                    // the layer's pending one.
                    if (alignment != alignPanel.alignment) {
                        alignPanel.setAlignment(alignment);
                    }
                }
            }
        }

        stickerOutline.setVisibility(View.VISIBLE);
        view.setOnTouchListener(globalTouchListener);
        // The move listener records a history step when a gesture ends with no panel open; panels
        // capture geometry through commitTextItems instead.
        globalTouchListener.transformListener = new ViewMoveListener(view, this, item);
        globalTouchListener.editListener = new EditAdjustListener(this);
        updateSelectionOutline();
    }


    /**
     * Cancel path of the text panel. clearSelection either puts a confirmed text's committed
     * attributes back or removes every unconfirmed layer, so a just-added placeholder disappears.
     * The screen then returns to the tool list with editMode 8, and no history step is recorded.
     */
    public static void restoreTextPanel(EditActivity activity) {
        activity.isEditingText = false;
        activity.textLayout.setVisibility(View.GONE);
        activity.toolsLayout.setVisibility(View.VISIBLE);
        activity.clearSelection();
        activity.showUndoRedoBar();
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.setToolbarVisible(true);
        activity.editMode = 8;
    }

    /**
     * Confirm path shared by the text and sticker panels. Each unconfirmed layer becomes confirmed
     * and takes its view's position, rotation, X scale, pivot and size. An unconfirmed text that
     * still reads the placeholder string is removed from the canvas and the list; for example,
     * opening the text tool and confirming without typing leaves no new layer. Last, the selected
     * text's live view values and pending font and alignment become its committed values, which
     * clearSelection and restoreHistoryState later put back.
     */
    public static void commitTextItems(EditActivity activity) {
        ArrayList<EditLayer> discardItems = new ArrayList<>();
        for (int i = 0; i < activity.layers.size(); i++) {
            if (!activity.layers.get(i).confirmed) {
                View view = activity.layers.get(i).getView();
                activity.layers.get(i).confirmed = true;
                activity.layers.get(i).x = view.getX();
                activity.layers.get(i).y = view.getY();
                activity.layers.get(i).rotation = view.getRotation();
                activity.layers.get(i).scale = view.getScaleX();
                activity.layers.get(i).pivotX = view.getPivotX();
                activity.layers.get(i).pivotY = view.getPivotY();
                activity.layers.get(i).width = view.getWidth();
                activity.layers.get(i).height = view.getHeight();
                // Drop text items that still hold the placeholder text
                if (activity.layers.get(i).kind == 1
                        && activity.getResources().getString(R.string.add_text_here).
                        equals(((OutlineTextView) view).getText().toString())) {
                    if (activity.layers.get(i).getView() != null) {
                        activity.canvas.removeView(activity.layers.get(i).getView());
                    }
                    // Discarded layers are collected and removed after the loop, so the indices
                    // walked by the loop stay valid.
                    discardItems.add(activity.layers.get(i));
                }

            }
        }
        activity.layers.removeAll(discardItems);
        // Only a text layer has committed attributes; a selected sticker keeps just the geometry
        // copied above.
        if (activity.selectedLayer != null && activity.selectedLayer.kind == 1) {
            OutlineTextView textView = (OutlineTextView) activity.selectedLayer.getView();
            activity.selectedLayer.text = textView.getText().toString();
            activity.selectedLayer.textColor = textView.getCurrentTextColor();
            activity.selectedLayer.outlineColor = textView.getOutlineColor();
            activity.selectedLayer.outlineWidth = textView.getOutlineWidth();
            activity.selectedLayer.alpha = textView.getAlpha();
            activity.selectedLayer.font = activity.selectedLayer.pendingFont;
            activity.selectedLayer.alignment = activity.selectedLayer.pendingAlignment;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        canvas = (RelativeLayout) findViewById(R.id.v_canvas);
        stickerOutline = findViewById(R.id.rl_sticker_outline);
        stickerOutline.setVisibility(View.GONE);
        stickerPager = findViewById(R.id.vp_stickers);
        stickerTabs = findViewById(R.id.tl_sticker_collections);
        stickerLayout = findViewById(R.id.cl_sticker);
        textLayout = findViewById(R.id.cl_text);
        filterLayout = findViewById(R.id.cl_filter);
        toolsLayout = findViewById(R.id.sv_tool);
        toolsRecycler = findViewById(R.id.rv_tools);
        textInput = findViewById(R.id.edit_text_input);
        textCancelButton = findViewById(R.id.iv_input_text_cancel);
        textConfirmButton = findViewById(R.id.iv_input_text_confirm);
        textInputLayout = findViewById(R.id.rl_input_text);
        textAppBar = findViewById(R.id.edit_text_app_bar_view);
        stickerAppBar = findViewById(R.id.sticker_app_bar_view);
        filterAppBar = findViewById(R.id.filter_app_bar_view);
        adjustAppBar = findViewById(R.id.adjusts_app_bar_view);
        filterSeekBar = findViewById(R.id.asb_filter);
        undoRedoBar = findViewById(R.id.redo_undo_bar);

        imageView = findViewById(R.id.gpuimageview);
        imageView.setVisibility(View.INVISIBLE);
        filtersRecycler = findViewById(R.id.rv_filters);
        adjustRecycler = findViewById(R.id.rv_adjust);
        adjustLayout = findViewById(R.id.cl_adjusts);
        resizeRecycler = findViewById(R.id.rv_resize);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        compareButton = findViewById(R.id.ib_compare);
        resizeAppBar = findViewById(R.id.resize_app_bar_view);
        resizeLayout = findViewById(R.id.cl_resize);
        saveText = findViewById(R.id.tv_save);
        toolbar = findViewById(R.id.tt_action_bar);
        loadingLayout = findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.GONE);
        // The tool, filter, adjustment and ratio lists run across the screen.
        for (RecyclerView list : new RecyclerView[]{toolsRecycler, filtersRecycler, adjustRecycler, resizeRecycler}) {
            list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        deleteButton = findViewById(R.id.iv_delete);
        adjustSeekBar = findViewById(R.id.bds_adjust);
        leftThumb = findViewById(R.id.v_adjust_thumb_left);
        rightThumb = findViewById(R.id.v_adjust_thumb_right);

        // Initialize metadata loading views
        addLayout = findViewById(R.id.rl_add);
        metadataLoadingLayout = findViewById(R.id.rl_load_meta);
        metadataLoading = findViewById(R.id.ll_loading_metadata);
        metadataRetry = findViewById(R.id.ll_retry);

        // Set initial state for metadata loading
        addLayout.setVisibility(View.VISIBLE);
        metadataLoadingLayout.setVisibility(View.VISIBLE);
        metadataLoading.setVisibility(View.VISIBLE);
        metadataRetry.setVisibility(View.GONE);

        stickerMap = findViewById(R.id.rl_load_meta_sticker);
        stickerLoading = findViewById(R.id.ll_loading_metadata_sticker);
        stickerRetry = findViewById(R.id.ll_retry_sticker);
        stickerMap.setVisibility(View.VISIBLE);
        stickerLoading.setVisibility(View.VISIBLE);
        stickerRetry.setVisibility(View.GONE);

        // Background color of the GPU image view follows the night mode
        int currentNightMode = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        // A night-mode uiMode gives 0 for each channel, a black background; any other mode gives
        // 1, a white background.
        float whiteReplacementWeight = (currentNightMode == Configuration.UI_MODE_NIGHT_YES) ? 0.0f : 1.f;
        imageView.gpuImage.renderer.backgroundRed = whiteReplacementWeight;
        imageView.gpuImage.renderer.backgroundGreen = whiteReplacementWeight;
        imageView.gpuImage.renderer.backgroundBlue = whiteReplacementWeight;

        // Check if opened from a processed (pro) image
        isProcessedPro = getIntent().getBooleanExtra("processed_pro", false);
        // Screens are blocked only for an image opened as processed by a user for whom
        // hasSubscription returns false.
        boolean subscribed = hasSubscription();
        if (isProcessedPro && !subscribed) {
            // Free user opened from a processed image - prevent screenshots and recording
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Analytics - Log edit view opened
        FirebaseAnalytics.getInstance(this).a(null, "edit_view");

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vib = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
        }

        // Initialize the sticker loader
        stickerLoader = new StickerLoader(this);
        // The sticker callback is held by the loader so that showStickerLoading can pass it to the
        // metadata request.
        stickerLoader.listener = new StickerLoadCallback(this);

        // Get tool preference from intent extra
        String toolExtra = getIntent().getStringExtra("edit_tool");
        // The extra is compared ignoring case: "sticker" gives 7, "text" (or "TEXT") gives 6, and
        // anything else or a missing extra keeps 8, so no panel opens after loading.
        int tool = 8;
        if ("sticker".equalsIgnoreCase(toolExtra)) {
            tool = 7;
        } else if ("text".equalsIgnoreCase(toolExtra)) {
            tool = 6;
        }
        // Only stored here; the decode callback opens it once the bitmap exists.
        pendingTool = tool;

        // Center guidelines once the canvas has been laid out
        canvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the guidelines are computed once, at the
                // first layout.
                canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ArrayList<Guideline> guidelines = new ArrayList<>();

                // Both guidelines pass through the canvas centre; a 1080 by 1600 canvas gives 800
                // here and 540 for the next one.
                guidelines.add(new Guideline(2, canvas.getHeight() / 2f));

                guidelines.add(new Guideline(1, canvas.getWidth() / 2f));

                stickerLoader.guidelines = guidelines;
            }
        });
        // One instance of each text panel is created here and shared by the pager and by
        // selectItem, which syncs these same objects with the selected layer.
        alignPanel = new TextAlignmentFragment();
        fontPanel = new FontFragment();
        colorPanel = new TextColorFragment();
        outlinePanel = new TextOutlineFragment();
        opacityPanel = new OpacityFragment();
        textTabs = findViewById(R.id.tl_text_tools);
        textPager = findViewById(R.id.vp_text);
        EditPagerAdapter pagerAdapter = new EditPagerAdapter(this, fontPanel, colorPanel, alignPanel, outlinePanel, opacityPanel);
        textPager.setAdapter(pagerAdapter);
        textPager.setUserInputEnabled(false); // prevent swipe between tabs
        new TabLayoutMediator(textTabs, textPager, new TabConfigurationStrategy(5)).attach();
        // Position 1 is the colour panel in EditPagerAdapter, so the text tools open on colour.
        textPager.setCurrentItem(1, false);

        // Setup the listeners
        textCancelButton.setOnClickListener(new EditClickListener(this, 0));
        textConfirmButton.setOnClickListener(new EditButtonListener(this, 0));

        // Sticker mode button listeners

        stickerAppBar.setOnClickListener(new EditAppBarView.OnActionListener() {
            // Sticker cancel: clearSelection removes every sticker added since the last confirm,
            // because those are still unconfirmed, and no step is recorded.
            @Override
            public void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_sticker_cancel_click");
                stickerLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                clearSelection();
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }

            @Override
            public void onConfirm() {
                // commitTextItems runs before recordHistory so that the step holds the confirmed
                // layers and their geometry; the selection is cleared afterwards so the outline is
                // hidden.
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_sticker_confirm_click");
                stickerLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                commitTextItems(EditActivity.this);
                showUndoRedoBar();
                setToolbarVisible(true);
                recordHistory(2);
                clearSelectionState();
                editMode = 8;
            }
        });

        textAppBar.setOnClickListener(new EditAppBarView.OnActionListener() {
            @Override
            public void onConfirm() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_text_confirm_click");
                isEditingText = false;
                textLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                commitTextItems(EditActivity.this);
                showUndoRedoBar();
                deleteButton.setVisibility(View.VISIBLE);
                setToolbarVisible(true);
                recordHistory(2);
                clearSelectionState();
                editMode = 8;
            }

            @Override
            public void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_text_cancel_click");
                restoreTextPanel(EditActivity.this);
            }
        });

        filterAppBar.setOnClickListener(new EditAppBarView.OnActionListener() {
            @Override
            public void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_filter_cancel_click");
                // Effects are rebuilt from the committed adjustments, and applyFilter puts back
                // the applied filter in place of the previewed one, which is no longer pending.
                currentEffects = new AdjustState(committedAdjustments);
                pendingFilter = appliedFilter;
                applyFilter();
                filterLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }

            @Override
            public void onConfirm() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_filter_confirm_click");
                appliedFilter = pendingFilter;
                recordHistory(2);
                filterProgress = filterSeekBar.getProgress();
                filterLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }
        });

        adjustAppBar.setOnClickListener(new EditAppBarView.OnActionListener() {
            @Override
            public void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_adjust_cancel_click");
                if (savedAdjustments != null) {
                    currentEffects = new AdjustState(committedAdjustments);
                    applyPendingFilter();
                }
                adjustAdapter.selectedPosition = -1;
                adjustAdapter.notifyDataSetChanged();
                adjustSeekBar.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }

            @Override
            public void onConfirm() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_adjust_confirm_click");
                committedAdjustments.copyFrom(adjustSnapshot);
                recordHistory(2);
                adjustLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }
        });

        resizeAppBar.setOnClickListener(new EditAppBarView.OnActionListener() {
            @Override
            public void onCancel() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_resize_cancel_click");
                cropImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                resizeLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }

            @Override
            public void onConfirm() {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_resize_confirm_click");
                cropRatio = pendingCropRatio;
                croppedBitmap = cropImageView.getCroppedImage();
                currentEffects = new AdjustState(committedAdjustments);
                applyPendingFilter();
                cropRect = cropImageView.getCropRect();
                imageView.postDelayed(new androidx.activity.DeferredUiAction(EditActivity.this, 11), 500L);

                resizeLayout.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.VISIBLE);
                showUndoRedoBar();
                setToolbarVisible(true);
                editMode = 8;
            }
        });

        // Setup undo/redo
        undoButton.setOnClickListener(new EditClickListener(this, 1));
        redoButton.setOnClickListener(new EditButtonListener(this, 1));
        compareButton.setOnTouchListener(new CompareTouchListener(this, 1));
        canvas.setOnTouchListener(new BeforeAfterTouchListener(this, 3));

        addLayout.setOnClickListener(new EditClickListener(this, 2));
        // The image comes from the intent's "data" extra; a decode failure shows a toast and
        // closes the screen.
        ImageUtil.decodeAsync((Uri) getIntent().getParcelableExtra("data"), new ImageUtil.BitmapResultCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                originalBitmap = bitmap;
                setSupportActionBar(toolbar);
                final Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
                upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                saveText.setOnClickListener(new EditButtonListener(EditActivity.this, 3));
                setToolbarVisible(true);
                toolsRecycler.setAdapter(toolAdapter);

                // One FilterState per FilterType, shared by the filter list, the preview and
                // history; recordHistory and restoreHistoryState look entries up here and require
                // them to be present.
                filterItems = new HashMap<>();
                ArrayList<Pair<Bitmap, FilterState>> filters = new ArrayList<>();
                // The preview source is passed through scaleToFit with 256, so every per-filter
                // render below runs on a small image.
                Bitmap previewSource = ImageUtil.scaleToFit(originalBitmap, 256);
                GPUImage filterEngine = new GPUImage(EditActivity.this);
                // Render a small preview of every filter
                filterEngine.currentBitmap = previewSource;
                if (previewSource != null) {
                    filterEngine.renderer.runOnDraw(new SetImageTask(filterEngine.renderer, previewSource));
                }
                filterEngine.requestRender();
                // Every filter is rendered in turn on the same engine, and each result is copied
                // into a mutable bitmap before the next filter replaces it.
                for (FilterType type : FilterType.values()) {
                    FilterState filterState = new FilterState(type);
                    filterEngine.filter = filterState.filter;
                    filterEngine.renderer.runOnDraw(new SetFilterTask(filterEngine.renderer, filterState.filter));
                    filterEngine.requestRender();
                    Bitmap newPreview = filterEngine.getBitmapWithFilterApplied();
                    Bitmap mutable = newPreview.copy(newPreview.getConfig(), true);
                    filterItems.put(type, filterState);
                    filters.add(new Pair<>(mutable, filterState));
                }
                filterAdapter = new FilterAdapter(EditActivity.this, filters);
                filtersRecycler.setAdapter(filterAdapter);
                int filterSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
                filtersRecycler.addItemDecoration(new SpacingDecoration(filterSpacing));
                filterSeekBar.setOnSeekBarChangeListener(new EditAdjustListener(EditActivity.this));
                adjustRecycler.setAdapter(adjustAdapter);
                int adjustSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
                adjustRecycler.addItemDecoration(new SpacingDecoration(adjustSpacing));
                // The bidirectional slider is centred on zero, so a stored value is shifted down
                // by 50; brightness 50 shows as 0 and 80 as 30.
                adjustSeekBar.setProgress(committedAdjustments.brightness - 50);
                adjustSeekBar.setOnProgressChangeListener(new EditAdjustListener(EditActivity.this));
                resizeRecycler.setAdapter(cropAdapter);
                int resizeSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
                resizeRecycler.addItemDecoration(new SpacingDecoration(resizeSpacing));
                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Layout can run before the view has a height; the listener waits
                                // for a non-zero height, then removes itself so the setup below
                                // runs once.
                                if (imageView.getMeasuredHeight() > 0) {
                                    imageView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                    int vw = imageView.getMeasuredWidth();
                                    int vh = imageView.getMeasuredHeight();
                                    setDisplayImage(imageView, originalBitmap);
                                    // History starts here with the filter set to Original and
                                    // fresh adjustments; the baseline step is pushed, and both
                                    // buttons are dimmed because there is nothing to undo or redo
                                    // yet.
                                    history = new UndoHistory();
                                    pendingFilter = appliedFilter = FilterType.Original;
                                    committedAdjustments = new AdjustValues();
                                    recordHistory(2);
                                    redoButton.setAlpha(0.5f);
                                    undoButton.setAlpha(0.5f);
                                }
                            }
                        });
                // The tool from the intent opens only now, after originalBitmap is set, since
                // openTool returns early without it.
                if (pendingTool != 8) {
                    openTool(pendingTool);
                }
            }

            @Override
            public void onError(Exception e) {
                FirebaseAnalytics.getInstance(EditActivity.this).a(null, "edit_image_load_error");
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }
        });

        // Handle retry button click
        metadataRetry.setOnClickListener(new EditButtonListener(this, 2));

        stickerRetry.setOnClickListener(new EditClickListener(this, 3));
        deleteButton.setOnClickListener(new EditClickListener(this, 4));
    }

    /**
     * Strips the background and touch listener from every layer, so no layer can be dragged until
     * selectItem attaches a new listener, then hides the outline. Unlike clearSelection, it
     * neither restores attributes nor removes layers.
     */
    public final void clearSelectionState() {
        for (EditLayer item : layers) {
            item.getView().setBackground(null);
            item.getView().setOnTouchListener(null);
        }
        stickerOutline.setVisibility(View.GONE);
        selectedLayer = null;
    }

    /**
     * Any status other than those two strings counts as subscribed, including a null value from
     * the status holder.
     */
    public final boolean hasSubscription() {
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        return !"no_subscription".equals(status) && !"unknown_subscription".equals(status);
    }

    /**
     * Shows the spinner, hides the retry row and hides the text app bar so the panel can't be
     * confirmed or cancelled before fonts are known. The font metadata task reports through
     * FontMetadataCallback, which either brings the app bar back or shows the retry row.
     */
    public final void showMetadataLoading() {
        metadataLoadingLayout.setVisibility(View.VISIBLE);
        metadataRetry.setVisibility(View.GONE);
        metadataLoading.setVisibility(View.VISIBLE);
        // Disable the appbar
        textAppBar.setVisibility(View.INVISIBLE);


        FontManager fontManager = FontManager.getInstance();
        FontManager.Callback fontCallback = new FontMetadataCallback(this);
        fontManager.enqueue(new FontMetadataTask(fontManager, fontCallback));
    }


    /**
     * Same pattern for stickers: the spinner is shown, retry hidden and the app bar hidden, and the
     * request goes through the app's one request queue. Errors are logged and their handling is
     * posted back to the UI thread.
     */
    public final void showStickerLoading() {
        stickerMap.setVisibility(View.VISIBLE);
        stickerRetry.setVisibility(View.GONE);
        stickerLoading.setVisibility(View.VISIBLE);
        stickerAppBar.setVisibility(View.INVISIBLE);

        FontManager stickerManager = FontManager.getInstance();
        FontManager.ErrorCallback stickerMetadataListener = new StickerMetadataErrorHandler(this);

        // Successful responses go to MetadataRequestListener together with the loader's sticker
        // callback; errors reach StickerMetadataErrorHandler through the MultiTypeListener
        // wrapper.
        JsonRequest request = new JsonRequest("https://cdn.example/stickers/metadata.json",
                new MetadataRequestListener(1, stickerManager, stickerLoader.listener),
                new MultiTypeListener(stickerMetadataListener, 17));
        app.api.RequestManager.getInstance().add(request);
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar's space, so the canvas doesn't shift when a
     * panel opens or closes.
     */
    public final void setToolbarVisible(boolean visible) {
        int visibilityValue;
        if (visible) {
            visibilityValue = View.VISIBLE;
        } else {
            visibilityValue = View.INVISIBLE;
        }
        toolbar.setVisibility(visibilityValue);
        saveText.setVisibility(visibilityValue);
    }

    // tool: 1 resize, 2 filter, 3 adjust, 6 text, 7 sticker
    public final void openTool(final int tool) {
        // Nothing opens before the image has decoded, which is why the intent's tool is kept in
        // pendingTool until then.
        if (originalBitmap == null) return;

        switch (tool) {
            case 0:
                throw new NullPointerException();

            case 1:
                FirebaseAnalytics.getInstance(this).a(null, "edit_resize_view");
                editMode = 1;
                // Preselects the list entry whose ratio equals the committed one; if none matches,
                // the previous selection stays.
                for (int i = 0; i < cropAdapter.items.size(); i++)
                    if (cropRatio == cropAdapter.items.get(i).ratio) {
                        cropAdapter.selectedPosition = i;
                        cropAdapter.notifyDataSetChanged();
                        break;
                    }
                cropImageView.setImageBitmap(originalBitmap);
                // The first opening starts from the whole image; a 4000 by 3000 bitmap gives
                // Rect(0, 0, 4000, 3000).
                if (cropRect == null)
                    cropRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
                cropImageView.setCropRect(cropRect);
                cropImageView.invalidate();
                cropImageView.setVisibility(View.VISIBLE);
                cropImageView.bringToFront();
                // The GPU view is hidden while cropping; both crop app bar actions make it visible
                // again.
                imageView.setVisibility(View.GONE);


                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.VISIBLE);
                break;

            case 6:
                // Adds a placeholder text layer that stays unconfirmed; text confirm keeps it only
                // if its text was changed, and text cancel removes it.
                editMode = 6;
                isEditingText = true;
                textLayout.setVisibility(View.VISIBLE);
                toolsLayout.setVisibility(View.GONE);
                addTextItem(getResources().getString(R.string.add_text_here));
                textLayout.setVisibility(View.VISIBLE);
                updateSelectionOutline();
                showMetadataLoading();
                break;

            case 7:
                // Any selection is cleared before the sticker panel opens; the stickers themselves
                // arrive through showStickerLoading.
                editMode = 7;
                Log.i("DrawingActivity", "onCreate: ");
                clearSelectionState();
                toolsLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.VISIBLE);
                showStickerLoading();
                break;

            case 2:
                FirebaseAnalytics.getInstance(this).a(null, "edit_filter_view");
                editMode = 2;
                // The slider and the list selection are set from the committed filter and its
                // saved slider position.
                filterSeekBar.setProgress(filterProgress);
                for (int i = 0; i < filterAdapter.items.size(); i++) {
                    if (appliedFilter == filterAdapter.items.get(i).second.type) {
                        filterAdapter.selectedPosition = i;
                        filterAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                toolsLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);

                break;

            case 3:
                FirebaseAnalytics.getInstance(this).a(null, "edit_adjust_view");
                // The live effects are parked in savedAdjustments, a new chain is built from the
                // committed values, and the snapshot is a clone, so slider edits leave
                // committedAdjustments untouched until confirm.
                editMode = 3;
                savedAdjustments = currentEffects;
                currentEffects = new AdjustState(committedAdjustments);
                adjustSnapshot = committedAdjustments.clone();
                toolsLayout.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.VISIBLE);
                break;
        }
        // After a panel opens, the toolbar and undo bar are hidden; each panel's confirm and
        // cancel show them again.
        setToolbarVisible(false);
        undoRedoBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same back handling as the system back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                FirebaseAnalytics.getInstance(this).a(null, "edit_back_click");
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pushes one undo step: a new FilterState for appliedFilter carrying the live entry's
     * intensity, a clone of the committed adjustments, the display bitmap by reference and copies
     * of the layers. The redo stack is then emptied, so undo is shown at full strength and redo
     * dimmed. It needs history and filterItems to be set and appliedFilter to have an entry, or
     * requireNonNull throws.
     */
    public final void recordHistory(int action) {
        // Snapshot the applied filter with its current intensity
        FilterState filterState = new FilterState(appliedFilter);
        FilterState current = filterItems.get(appliedFilter);
        Objects.requireNonNull(current);
        filterState.setIntensity(current.intensity);
        final EditStep step = new EditStep();
        step.action = action;
        step.adjustments = this.committedAdjustments.clone();
        step.filterState = filterState;
        step.bitmap = displayBitmap;
        step.layers = copyItems(layers);
        history.undoStack.push(step);
        history.redoStack.clear();
        undoButton.setAlpha(1.0f);
        redoButton.setAlpha(0.5f);
    }

    /**
     * When pendingFilter has an entry, the state stored for appliedFilter goes into the
     * common-filter slot; the whole effect chain is then rebuilt and sent to the GPU view, so the
     * adjustments and the filter are drawn together.
     */
    public final void applyPendingFilter() {
        if (filterItems.get(pendingFilter) != null) {
            FilterState applied = filterItems.get(appliedFilter);
            Objects.requireNonNull(applied);
            currentEffects.effects.put(EffectSlot.COMMON_FILTER, applied.filter);
        }
        imageView.setFilter(currentEffects.build());
    }

    /**
     * Puts the applied filter's state into the common-filter slot when it has an entry, then
     * rebuilds the full chain; filter cancel and undo or redo use it to return the preview to the
     * committed filter.
     */
    public final void applyFilter() {
        if (filterItems.get(appliedFilter) != null) {
            FilterState applied = filterItems.get(appliedFilter);
            Objects.requireNonNull(applied);
            currentEffects.effects.put(EffectSlot.COMMON_FILTER, applied.filter);
        }
        imageView.setFilter(currentEffects.build());
    }

    /**
     * The whole image fits inside the view; displayBitmap is kept so history steps record the
     * image on screen.
     */
    public final void setDisplayImage(GPUImageView imageView, Bitmap currentImage) {
        imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        imageView.setImage(currentImage);
        displayBitmap = currentImage;
        imageView.setVisibility(View.VISIBLE);
    }

    public final void showUndoRedoBar() {
        undoRedoBar.setVisibility(View.VISIBLE);
    }

    /**
     * Fits the outline to the selected view's drawn size, its width and height times its scale; a
     * 300 by 120 view at scale 1.5 gives a 450 by 180 outline. Its position is the view's screen
     * location minus the canvas's, and it takes the view's rotation about its own top-left corner.
     * Nothing happens when no layer is selected.
     */
    public final void updateSelectionOutline() {
        if (selectedLayer == null) return;
        View view = selectedLayer.getView();
        final int newWidth = Math.round(view.getWidth() * view.getScaleX());
        final int newHeight = Math.round(view.getHeight() * view.getScaleY());

        // Update outline size to match item's visual size
        ViewGroup.LayoutParams layoutParams = stickerOutline.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        stickerOutline.setLayoutParams(layoutParams);

        // Position outline to match item's position and rotation
        int[] itemLocation = new int[2];
        view.getLocationOnScreen(itemLocation);

        int[] canvasLocation = new int[2];
        canvas.getLocationOnScreen(canvasLocation);

        // Position outline at item's position
        stickerOutline.setX(itemLocation[0] - canvasLocation[0]);
        stickerOutline.setY(itemLocation[1] - canvasLocation[1]);

        // Set pivot to top-left for offset positioning
        stickerOutline.setPivotX(0f);
        stickerOutline.setPivotY(0f);

        // Apply rotation from item
        stickerOutline.setRotation(view.getRotation());

        // Request layout update
        stickerOutline.requestLayout();
        stickerOutline.bringToFront();
    }

    /**
     * Ends a selection. A confirmed text has its committed text, colours, outline, alpha, font and
     * gravity put back on its view before the selection state is cleared. In every other case,
     * every unconfirmed layer in the list, not only the selected one, is removed from the canvas
     * and the list. Nothing happens when no layer is selected.
     */
    public final void clearSelection() {
        if (selectedLayer == null) return;
        if (selectedLayer.confirmed) {
            if (selectedLayer.kind == 1) {
                // Restore the committed text attributes
                OutlineTextView textView = ((OutlineTextView) selectedLayer.getView());
                textView.setText(selectedLayer.text);
                textView.setTextColor(selectedLayer.textColor);
                textView.setOutlineColor(selectedLayer.outlineColor);
                textView.setOutlineWidth(selectedLayer.outlineWidth);
                textView.setAlpha(selectedLayer.alpha);
                if (selectedLayer.font != null) {
                    if (selectedLayer.font.file != null && selectedLayer.font.file.exists()) {
                        androidx.activity.AppHelpers.setTypefaceFromFile(textView, selectedLayer.font.file);
                    } else
                        textView.setTypeface(Typeface.DEFAULT);
                } else
                    textView.setTypeface(Typeface.DEFAULT);
                // CENTER, LEFT and RIGHT map to horizontal gravity; any other value clears the
                // selection without changing the gravity.
                int alignment;
                if (selectedLayer.alignment == TextAlignmentFragment.Alignment.CENTER)
                    alignment = Gravity.CENTER_HORIZONTAL;
                else if (selectedLayer.alignment == TextAlignmentFragment.Alignment.LEFT)
                    alignment = Gravity.START;
                else if (selectedLayer.alignment == TextAlignmentFragment.Alignment.RIGHT)
                    alignment = Gravity.END;
                else {
                    clearSelectionState();
                    return;
                }
                textView.setGravity(alignment);
                clearSelectionState();
                return;
            }
        }
        {
            // Removal happens after the loop so the indices it walks stay valid.
            ArrayList<EditLayer> discardItems = new ArrayList<>();
            for (int i = 0; i < layers.size(); i++) {
                if (!layers.get(i).confirmed) {
                    if (layers.get(i).getView() != null) {
                        canvas.removeView(layers.get(i).getView());
                    }
                    discardItems.add(layers.get(i));
                }
            }
            layers.removeAll(discardItems);
            clearSelectionState();
        }
    }

    /**
     * Adds a white, 24 size text view with padding 50, a fixed width from resources and
     * wrap-content height, centred on the canvas. Its layer starts unconfirmed, with committed
     * defaults of alpha 1, a black outline of width 0, white text and centre alignment. Selection
     * is posted so it runs after the view has been added to the layout.
     */
    public final void addTextItem(String text) {
        OutlineTextView textView = new OutlineTextView(EditActivity.this);
        textView.setPadding(50, 50, 50, 50);
        textView.setText(text);
        textView.setTextSize(24);
        textView.setTextColor(Color.WHITE);

        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.CENTER);

        // Get width from dimens.xml
        int textViewWidth = getResources().getDimensionPixelSize(R.dimen.text_view_width);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                textViewWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvas.addView(textView, params);
        EditLayer item = new EditLayer(textView);
        item.confirmed = false;
        item.alpha = 1f;
        item.text = text;
        item.outlineColor = Color.BLACK; // Default outline color
        item.outlineWidth = 0f;
        item.textColor = Color.WHITE;
        item.alignment = TextAlignmentFragment.Alignment.CENTER;
        layers.add(item);

        LayerTouchListener layerTouchListener = new LayerTouchListener();
        layerTouchListener.canvasWidth = canvas.getWidth();
        layerTouchListener.canvasHeight = canvas.getHeight();

        // Tapping the text later selects it again through this listener.
        textView.setOnClickListener(new SelectionClickListener(0, this, item));
        // Select the new text item immediately
        textView.post(new TaggedRunnable(2, this, item));
    }

    /**
     * Maps the panel's 0 to 100 range to view alpha, so 40 gives 0.4; the pick is kept for panel
     * syncing and becomes the committed alpha only in commitTextItems.
     */
    @Override
    public final void onOpacityChanged(int opacity) {
        Log.i("DrawingActivity", "onOpacityChanged: " + opacity);
        if (selectedLayer == null) return;
        View view = selectedLayer.getView();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setAlpha(opacity / 100f);
            selectedLayer.opacityPick = opacity;
        }
    }

    /**
     * The panel's width is scaled by 0.2 before drawing, so 15 gives an outline width of 3.0; the
     * raw pick is kept for panel syncing.
     */
    @Override
    public final void onOutlineWidthChanged(int width) {
        Log.i("DrawingActivity", "onOutlineWidthChanged: " + width);
        if (selectedLayer == null) return;
        View view = selectedLayer.getView();
        if (view instanceof OutlineTextView) {
            OutlineTextView textView = (OutlineTextView) view;
            textView.setOutlineWidth(width * 0.2f);
            selectedLayer.outlineWidthPick = width;
        }
    }


    /**
     * The colour is drawn at once and kept as the pick; commitTextItems reads the committed value
     * back from the view.
     */
    @Override
    public final void onOutlineColorSelected(int color) {
        Log.i("DrawingActivity", "onOutlineColorSelected: " + color);
        if (selectedLayer == null) return;
        View view = selectedLayer.getView();
        if (view instanceof OutlineTextView) {
            OutlineTextView textView = (OutlineTextView) view;
            textView.setOutlineColor(color);
            selectedLayer.outlineColorPick = color;
        }
    }

    /**
     * The colour is drawn at once and kept as the pick; clearSelection restores the committed
     * colour if the text is not confirmed again.
     */
    @Override
    public final void onColorSelected(int color) {
        Log.i("DrawingActivity", "onColorSelected: " + color);
        if (selectedLayer == null) return;
        View view = selectedLayer.getView();
        if (view instanceof OutlineTextView) {
            ((OutlineTextView) view).setTextColor(color);
            selectedLayer.textColorPick = color;
        }
    }

    /**
     * Rebuilds the screen from one step to another for undo and redo: current is the step on
     * screen and prev the one to show. Filter and adjustments come from prev, and the effect chain
     * is rebuilt. Views of current's layers are removed, then views of prev's layers are placed
     * back with their stored geometry, and layers becomes fresh copies of prev's list so later
     * edits can't change the step. A null argument changes nothing.
     */
    public final void restoreHistoryState(EditStep current, EditStep prev) {
        if (prev == null || current == null) return;
        FilterState filterState = prev.filterState;
        committedAdjustments.copyFrom(prev.adjustments);
        adjustSnapshot = committedAdjustments.clone();
        appliedFilter = filterState.type;
        pendingFilter = appliedFilter;
        FilterState restored = filterItems.get(appliedFilter);
        Objects.requireNonNull(restored);
        // The shared entry takes the recorded intensity, so the preview and the next recordHistory
        // use it.
        restored.setIntensity(filterState.intensity);
        currentEffects = new AdjustState(committedAdjustments);
        applyFilter();

        if (current.layers != null) {
            for (EditLayer item : current.layers) {
                if (item.getView() != null) {
                    canvas.removeView(item.getView());
                }
            }
            clearSelectionState();
        }

        if (prev.layers != null) {
            for (EditLayer item : prev.layers) {
                View view;
                if ((view = item.getView()) != null) {
                    view.setX(item.x);
                    view.setY(item.y);
                    view.setScaleX(item.scale);
                    view.setScaleY(item.scale);
                    view.setRotation(item.rotation);
                    view.setPivotX(item.pivotX);
                    view.setPivotY(item.pivotY);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                    layoutParams.width = (int) item.width;
                    layoutParams.height = (int) item.height;
                    view.setLayoutParams(layoutParams);
                    // No layout params are passed, so the view is added with the width and height
                    // set just above.
                    canvas.addView(view);
                    // A text's committed attributes go back on its view too, as when its panel is
                    // cancelled.
                    if (item.kind == 1 && item.confirmed) {
                        // clearSelection on a confirmed text puts its committed attributes back on
                        // the view and then clears the selection state.
                        selectedLayer = item;
                        clearSelection();
                    }
                }
            }
            // With no layers in prev, the list is emptied.
            layers = copyItems(prev.layers);
        } else layers.clear();
    }

    @Override
    public final void onFontSelected(FontItem font) {
        Log.i("DrawingActivity", "onFontSelected: " + font.name);
        if (selectedLayer == null) return;
        final View view = selectedLayer.getView();
        if (!(view instanceof OutlineTextView)) return;
        OutlineTextView textView = (OutlineTextView) view;

        if (font.file != null && font.file.exists()) {
            androidx.activity.AppHelpers.setTypefaceFromFile(textView, font.file);
            selectedLayer.pendingFont = font;
            textView.post(new EditDeferredRunnable(this, 1));
        } else textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public final void onStickerSelected(EditLayer item) {
        Log.i("DrawingActivity", "onStickerSelected: " + item.name);
        // Create the actual sticker view
        String localPath = item.stickerPath;
        ImageView imageView = new ImageView(this); // Use local variable
        imageView.setImageResource(R.drawable.ic_love);
        imageView.setPadding(50, 30, 50, 30);

        // Get width and height from dimensions.xml
        int stickerSize = getResources().getDimensionPixelSize(R.dimen.sticker_view_width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                stickerSize,
                stickerSize
        );
        // Center the sticker in the parent
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvas.addView(imageView, params);

        // Load the sticker as a picture drawable
        RequestManager requestManager = (GlideRequests) Glide.get(this).h(this);
        ((GlideRequest) new GlideRequest<>(requestManager.glide, requestManager,
                PictureDrawable.class, requestManager.context).load(localPath)).centerCrop().into(imageView);
        EditLayer stickerItem = new EditLayer(localPath, imageView);
        stickerItem.confirmed = false;
        layers.add(stickerItem);

        imageView.setOnClickListener(new ItemPickListener(0, this, stickerItem));

        // Select newly added sticker
        canvas.postDelayed(new PayloadTask(1, this, stickerItem), 100);
    }

    @Override
    public final void onAlignmentSelected(TextAlignmentFragment.Alignment alignment) {
        Log.i("DrawingActivity", "onAlignmentSelected: " + alignment.name());
        if (selectedLayer == null) return;
        final View view = selectedLayer.getView();
        selectedLayer.pendingAlignment = alignment;
        if (!(view instanceof TextView)) return;
        if (alignment == TextAlignmentFragment.Alignment.LEFT) {
            ((OutlineTextView) view).setGravity(Gravity.START);
        } else if (alignment == TextAlignmentFragment.Alignment.CENTER) {
            ((OutlineTextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (alignment == TextAlignmentFragment.Alignment.RIGHT) {
            ((OutlineTextView) view).setGravity(Gravity.END);
        }
    }

    /**
     * Does nothing for a type without an entry. Otherwise the shared filter state takes the new
     * intensity, goes into the common-filter slot, and the full chain is redrawn.
     */
    public final void setFilterIntensity(FilterType filterType, int intIntensity) {
        final FilterState filterState = filterItems.get(filterType);
        if (filterState == null) return;
        filterState.setIntensity(intIntensity);
        currentEffects.effects.put(EffectSlot.COMMON_FILTER, filterState.filter);
        imageView.setFilter(currentEffects.build());
    }

    /** A filter picked in the list is previewed at the slider's intensity until the panel is confirmed. */
    @Override
    public final void onFilterSelected(FilterType type) {
        pendingFilter = type;
        // The intensity comes from the slider's current position, so switching filters keeps the
        // chosen strength.
        setFilterIntensity(type, filterSeekBar.getProgress());
    }

    /** The slider shows the picked adjustment's value, centred on 0. */
    @Override
    public final void onAdjustSelected(AdjustType type) {
        selectedAdjustmentType = type;
        adjustSeekBar.setVisibility(View.VISIBLE);
        // A stored value of 75 shows as 25 on the slider.
        adjustSeekBar.setProgress(adjustSnapshot.get(type) - 50);
    }

    /** The crop frame keeps the picked ratio; FREE lets it take any shape. */
    @Override
    public final void onRatioSelected(ResizeRatio ratio) {
        pendingCropRatio = ratio;
        if (ratio == ResizeRatio.FREE) {
            cropImageView.clearAspectRatio();
        } else {
            cropImageView.setAspectRatio(ratio.width, ratio.height);
        }
    }

    /**
     * Hears the font catalogue: ActionRunnable kind 9 shows the text app bar, a failure shows the
     * retry.
     */
    public static final class FontMetadataCallback implements FontManager.Callback {
        public final EditActivity activity;

        public FontMetadataCallback(EditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(ArrayList<FontItem> fonts) {
            // Both results are posted to the UI thread because they change views.
            activity.runOnUiThread(new androidx.activity.ActionRunnable(this, 9));
        }

        @Override
        public void onFailed() {
            activity.runOnUiThread(() -> {
                activity.metadataLoading.setVisibility(View.GONE);
                activity.metadataRetry.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Hands out the same five panel instances created in onCreate, so selectItem syncs the
     * fragments shown in the pager. Positions 0 to 4 follow the order of tabTitles; any other
     * position returns the font panel.
     */
    public static final class EditPagerAdapter extends FragmentStateAdapter {
        /**
         * The length of this array sets the page count.
         */
        public final String[] tabTitles = new String[]{"Font", "Color", "Align", "Outline", "Opacity",};
        public FontFragment fontPanel;
        public TextColorFragment colorPanel;
        public TextAlignmentFragment alignPanel;
        public TextOutlineFragment outlinePanel;
        public OpacityFragment opacityPanel;

        public EditPagerAdapter(FragmentActivity fa, FontFragment fontPanel, TextColorFragment colorPanel, TextAlignmentFragment alignPanel, TextOutlineFragment outlinePanel, OpacityFragment opacityPanel) {
            super(fa);
            this.fontPanel = fontPanel;
            this.colorPanel = colorPanel;
            this.alignPanel = alignPanel;
            this.outlinePanel = outlinePanel;
            this.opacityPanel = opacityPanel;
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            switch (position) {

                case 0:
                    return fontPanel;
                case 1:
                    return colorPanel;
                case 2:
                    return alignPanel;
                case 3:
                    return outlinePanel;

                case 4:
                    return opacityPanel;
            }
            return fontPanel;
        }

        @Override
        public final int getItemCount() { return tabTitles.length; }
    }

    /**
     * Holds the snapping guidelines and the sticker callback.
     */
    public static final class StickerLoader {

        /**
         * Stays null until the canvas's first layout fills it with the two centre guidelines.
         */
        public List<Guideline> guidelines;
        public StickerLoadCallback listener;
        public Context context;

        public StickerLoader(Context context) {
            this.context = context;
        }

    }

}
