/*
 * Lets the user pick an aspect ratio for a picture shown in an ExpandCanvas, using a horizontal
 * list of ratios that reports back to this activity. The free ratio is selected before the picture
 * arrives, and the picture is decoded asynchronously from the intent's "data" URI. openResults
 * hands the canvas and mask URIs plus the canvas size to ExpandResultsActivity.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.BackConfirmDialog;
import app.listeners.StatusBarActivity;
import app.ui.adapters.RatioAdapter;
import app.ui.listeners.RatioListener;
import app.util.ImageUtil;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.expandcanvas.ExpandCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ExpandActivity extends StatusBarActivity implements RatioListener {

    public ConstraintLayout rootLayout;
    public ExpandCanvas expandCanvas;
    public ConstraintLayout mainView;
    public BiDirectionalSeekBar seekBar;
    public ImageView resetView;
    public TextView nextView;
    public RecyclerView resizeList;
    /**
     * Created at field initialization with this activity as its RatioListener, so ratio picks are
     * reported here.
     */
    public final RatioAdapter resizeAdapter = new RatioAdapter(this);
    /**
     * Set by ExpandCanvasCacheCallback once the canvas image is cached. It is null until then.
     */
    public Uri canvasUri;
    public Uri sourceUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expand);

        FirebaseAnalytics.getInstance(ExpandActivity.this).a(null, "expand_img_view");

        setSupportActionBar(findViewById(R.id.tt_action_bar));
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resizeList = findViewById(R.id.rv_resize);
        rootLayout = findViewById(R.id.cl_root);
        expandCanvas = findViewById(R.id.expand_canvas);
        mainView = findViewById(R.id.cl_main_view);
        resetView = findViewById(R.id.iv_reset);
        seekBar = findViewById(R.id.seek_bar);
        nextView = findViewById(R.id.tv_next);
        // Ratios scroll horizontally in a single, non-reversed row.
        resizeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        resizeList.setAdapter(resizeAdapter);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Free ratio is the starting selection, set before the picture has been decoded.
        resizeAdapter.selectFreeRatio();

        Intent intent = getIntent();
        Uri imageUri = intent.getParcelableExtra("data");
        // 3840 is passed to the sampled decoder here, twice the value the enhance screen uses;
        // ExpandImageLoadCallback receives the bitmap.
        ImageUtil.decodeSampledAsync(imageUri, 3840, new ExpandImageLoadCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up button is logged and opens the same confirmation dialog used elsewhere. Returning
        // true consumes the event.
        if (itemId == android.R.id.home) {
            FirebaseAnalytics.getInstance(ExpandActivity.this).a(null, "expand_img_back_click");
            new BackConfirmDialog(this).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static launcher for the results screen. The extra keys must match the ones
     * ExpandResultsActivity reads, where a missing width or height falls back to 0.
     */
    public static void openResults(ExpandActivity expandActivity, Uri canvasUri, Uri maskUri, int width, int height) {
        Intent intent = new Intent(expandActivity, ExpandResultsActivity.class);
        intent.putExtra("mask_image", maskUri);
        intent.putExtra("canvas_image", canvasUri);
        intent.putExtra("canvas_width", width);
        intent.putExtra("canvas_height", height);
        expandActivity.startActivity(intent);
    }
}
