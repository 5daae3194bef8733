/*
 * Lets the user paint a mask over an image decoded from the "data" intent extra. It then sends
 * image, mask and URL-encoded prompt through ReplaceImageRequest and lists the returned images in
 * a horizontal RecyclerView. prepareFill snapshots the image, mask and dilated mask, and
 * requestFill must follow it; later requestFill calls alone ask for another batch. Buttons reach
 * the public methods here through AIFillClickListener and AIFillToolListener, each picked by an
 * index. onMaskChanged swaps Fill and Save as a mask appears or disappears, and Save or Next hand
 * a URI to SaveActivity or EditActivity.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.utils.MaskUtil;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ReplaceImageRequest;
import app.api.RequestManager;
import app.common.AppContext;
import app.compat.MultiTypeListener;
import app.dialogs.BackConfirmDialog;
import app.editor.panels.PromptHistorySheet;
import app.listeners.AIFillClickListener;
import app.listeners.AIFillResultHandler;
import app.listeners.AIFillToolListener;
import app.listeners.BeforeAfterTouchListener;
import app.listeners.EmptyClickListener;
import app.listeners.ResultCallbackHandler;
import app.listeners.StatusBarActivity;
import app.models.FillResult;
import app.models.PromptHistoryItem;
import app.ui.adapters.FillResultsAdapter;
import app.util.ImageUtil;
import app.util.RecentItemStore;

/**
 * AI fill: the user paints a mask, types a prompt and taps Fill; the server's images are combined
 * with the original through the mask and listed as results. Prompts go to the prompt history.
 */
public class AIFillActivity extends StatusBarActivity
        implements FillResultsAdapter.FillResultsListener, PromptHistorySheet.Listener, RemoveCanvas.Listener {
    public RemoveCanvas canvas;
    /**
     * Public so the listeners and result handlers built in onCreate can reach them.
     */
    public View fillButton, saveButton, loadingOverlay, progressView, inputLayout, promptLayout,
            historyButton, brushToolbar, bottomToolbar;
    public RecyclerView resultsRecycler;
    public EditText promptInput;
    /**
     * Pulses the canvas between full and 40% opacity once a second without end; only end() in
     * hideLoading stops it.
     */
    public ObjectAnimator blinkAnimator;
    public PromptHistorySheet historySheet;
    public List<PromptHistoryItem> promptHistory;
    /**
     * Final and handed to resultsAdapter, so results go into this same list. Its emptiness also
     * tells whether a fill batch has already come back.
     */
    public final ArrayList<FillResult> fillResults = new ArrayList<>();
    public FillResultsAdapter resultsAdapter;
    private View undoButton, redoButton;
    /**
     * Indexed by RemoveTool ordinal in selectTool, so the array order must follow the enum's
     * order.
     */
    private TextView[] toolViews;
    /** The image, the painted mask and its dilation as they were when Fill was tapped; more results reuse them. */
    private Bitmap sourceBitmap, fillMask, alphaMask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_fill);
        FirebaseAnalytics.getInstance(this).a(null, "ai_fill_view");
        Toolbar toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        canvas = findViewById(R.id.dc_fill);
        fillButton = findViewById(R.id.tv_fill);
        saveButton = findViewById(R.id.tv_save);
        loadingOverlay = findViewById(R.id.vw_overlay);
        progressView = findViewById(R.id.pb_loading);
        inputLayout = findViewById(R.id.ll_input);
        promptLayout = findViewById(R.id.ll_prompt);
        historyButton = findViewById(R.id.ib_history);
        brushToolbar = findViewById(R.id.ll_brush_toolbar);
        bottomToolbar = findViewById(R.id.ll_bottom_toolbar);
        resultsRecycler = findViewById(R.id.rv_results);
        promptInput = findViewById(R.id.et_prompt);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        // Slot 2 stays null and selectTool skips nulls, so a tool with ordinal 2 leaves every
        // label in the plain colour.
        toolViews = new TextView[]{findViewById(R.id.tv_brush), findViewById(R.id.tv_lasso), null, findViewById(R.id.tv_deselect)};

        blinkAnimator = ObjectAnimator.ofFloat(canvas, "alpha", 1f, 0.4f, 1f);
        blinkAnimator.setDuration(1000);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);

        resultsAdapter = new FillResultsAdapter(fillResults, this, this);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        resultsRecycler.setAdapter(resultsAdapter);

        promptHistory = RecentItemStore.getRecentItems(this);
        historySheet = new PromptHistorySheet();
        historySheet.items = promptHistory;
        historySheet.listener = this;
        // Dimmed when nothing is stored yet; the button still takes clicks.
        historyButton.setAlpha(promptHistory.isEmpty() ? 0.4f : 1f);

        canvas.listener = this;
        // The integer picks which action each listener runs, so these index pairs must stay in
        // step with the listener classes.
        undoButton.setOnClickListener(new AIFillClickListener(this, 0));
        saveButton.setOnClickListener(new AIFillClickListener(this, 1));
        toolViews[1].setOnClickListener(new AIFillClickListener(this, 2));
        findViewById(R.id.tv_clear).setOnClickListener(new AIFillClickListener(this, 3));
        historyButton.setOnClickListener(new AIFillToolListener(this, 0));
        redoButton.setOnClickListener(new AIFillToolListener(this, 1));
        fillButton.setOnClickListener(new AIFillToolListener(this, 2));
        toolViews[0].setOnClickListener(new AIFillToolListener(this, 3));
        toolViews[3].setOnClickListener(new AIFillToolListener(this, 4));
        findViewById(R.id.tv_next).setOnClickListener(new AIFillToolListener(this, 5));
        findViewById(R.id.ib_compare).setOnTouchListener(new BeforeAfterTouchListener(this, 0));
        // Setting a click listener makes the overlay clickable, so clickability is switched off
        // right after. While off, touches pass to the canvas beneath; hideLoading restores the
        // same state.
        loadingOverlay.setOnClickListener(new EmptyClickListener());
        loadingOverlay.setClickable(false);

        // Premium users get the larger 3840 bound instead of 1920.
        ImageUtil.decodeSampledAsync((Uri) getIntent().getParcelableExtra("data"), AppContext.isPremium() ? 3840 : 1920,
                new ImageUtil.BitmapCallback() {
                    @Override
                    public void onFailed() {
                        AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                        // With no image there is nothing to edit, so the screen closes after the
                        // toast.
                        finish();
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        canvas.setImageBitmap(bitmap);
                        selectTool(RemoveCanvas.RemoveTool.BRUSH);
                        // Called once by hand so the Fill/Save swap and the undo/redo dimming
                        // match the fresh, empty mask.
                        onMaskChanged();
                    }
                });
    }

    public final void selectTool(RemoveCanvas.RemoveTool tool) {
        canvas.setTool(tool);
        for (TextView view : toolViews) {
            if (view != null) {
                boolean active = view == toolViews[tool.ordinal()];
                view.setTextColor(getResources().getColor(active ? R.color.primary : R.color.text_icon));
            }
        }
    }

    public final void updateHistoryButtons() {
        // Only alpha changes; the buttons are not disabled.
        undoButton.setAlpha(canvas.canUndo() ? 1f : 0.4f);
        redoButton.setAlpha(canvas.canRedo() ? 1f : 0.4f);
    }

    /** Keeps the image and mask of this fill; more results are asked with the same ones. */
    public final void prepareFill() {
        sourceBitmap = canvas.getImageBitmap();
        fillMask = canvas.getMaskBitmap();
        // The dilated copy comes from the same snapshot, so both masks always match the image that
        // is sent.
        alphaMask = MaskUtil.dilate(fillMask);
    }

    /**
     * Asks the server for a batch of filled images. The prompt is URL-encoded into the query. A
     * failed first batch offers retry; a failed further batch only tells, keeping the results.
     */
    public final void requestFill() {
        // The prompt is read each time a batch is sent, not at prepareFill, so editing it between
        // batches changes later requests. For example, "red car" goes out as "red+car".
        String prompt = URLEncoder.encode(promptInput.getText().toString(), StandardCharsets.UTF_8);
        ReplaceImageRequest request = new ReplaceImageRequest(sourceBitmap, fillMask, prompt,
                new ResultCallbackHandler(this, sourceBitmap, alphaMask, fillMask), new AIFillResultHandler(this));
        // An empty fillResults marks the first batch, which keeps the request's own error
        // listener. Once any result exists, a failure goes to AIFillMoreErrorHandler through
        // MultiTypeListener kind 2.
        if (!fillResults.isEmpty()) {
            request.errorListener = new MultiTypeListener(new AIFillMoreErrorHandler(this), 2);
        }
        request.retryPolicy = new DefaultRetryPolicy(30000, 1);
        RequestManager.getInstance().add(request);
    }

    public final void hideLoading() {
        // Clickability goes first, so the overlay lets touches through as soon as the spinner
        // goes.
        loadingOverlay.setClickable(false);
        progressView.setVisibility(View.GONE);
        // end() rather than cancel() jumps the animation to its final value, leaving the canvas
        // fully opaque.
        blinkAnimator.end();
    }

    /** Save (behind the subscription check in its listener): the shown image goes to the gallery. */
    public final void saveImage() {
        // Only the image bitmap is saved, not the mask painted over it.
        ImageUtil.saveBitmap(canvas.getImageBitmap(), new ImageUtil.UriResultCallback() {
            @Override
            public void onSuccess(Uri uri) {
                Intent intent = new Intent(AIFillActivity.this, SaveActivity.class);
                intent.putExtra("data", uri);
                intent.putExtra("calling_activity", "AIFillActivity");
                startActivity(intent);
            }

            @Override
            public void onError(Exception error) {
                AppContext.showToast(R.string.unable_to_save_image);
            }
        });
    }

    /** A stroke ended: history buttons follow, and Fill shows while there is a mask, Save otherwise. */
    @Override
    public void onMaskChanged() {
        updateHistoryButtons();
        // An empty mask, as right after loading, hides Fill and shows Save.
        boolean empty = canvas.isMaskEmpty();
        fillButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** AI fill offers no detect tool. */
    @Override
    public void onDetect(int x, int y) {
    }

    /** A prompt picked from the history goes into the prompt field; null means the history was cleared. */
    @Override
    public void onPromptSelected(String promptText) {
        if (promptText != null) {
            promptInput.setText(promptText);
        } else {
            // Only the button dims; the sheet's items are not touched here.
            historyButton.setAlpha(0.4f);
        }
    }

    /** Write permission granted (code 1): the save is tried again. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // performClick goes through the save button's listener, so its checks run again
            // instead of calling saveImage directly.
            saveButton.performClick();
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

    /** Next: the cached image opens in the editor, marked as processed when it holds a fill result. */
    public static class FillResultCallback implements ImageUtil.SaveCallback {
        public final AIFillActivity activity;

        public FillResultCallback(AIFillActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Uri uri) {
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("data", uri);
            intent.putExtra("calling_activity", "AIFillActivity");
            // The flag only checks that the list holds at least one result.
            intent.putExtra("processed_pro", !activity.fillResults.isEmpty());
            activity.startActivity(intent);
        }

        @Override
        public void onError(IOException e) {
            // The user is told and stays on the result.
            AppContext.showToast(R.string.something_went_wrong);
        }
    }
}
