/*
 * Shows a horizontal list of styles fetched by AIFilterStyleApi.load, whose answer goes to
 * AIFilterStyleCallback, beside a large preview. Picking a style stores it in selectedStyle and
 * has loadPreview set its name and load its picture through Glide. The loading indicator stays
 * until the first preview call.
 */
package com.talrovan.magiceraser.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrovan.magiceraser.R;

import app.api.AIFilterStyleApi;
import app.listeners.AIFilterStyleCallback;
import app.listeners.ClickDispatcher;
import app.listeners.StatusBarActivity;
import app.models.StyleItem;
import app.ui.adapters.StyleAdapter;
import glide.GlideRequest;

/**
 * Lists the AI filter styles from the server; a tap selects one and shows its preview, and Next
 * opens AI filters on the picked image ("data") with the style's filter.
 */
public class AIFilterStyleActivity extends StatusBarActivity implements StyleAdapter.Listener {
    /**
     * Built at field initialisation with this activity as its listener, before onCreate runs.
     */
    public final StyleAdapter styleAdapter = new StyleAdapter(this);
    public RecyclerView stylesList;
    public View loadingView;
    public ImageView previewImage;
    public TextView styleName;
    /**
     * Null until a style is picked. loadPreview dereferences it, so loadPreview must not run
     * before a selection.
     */
    public StyleItem selectedStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_filter_style);
        FirebaseAnalytics.getInstance(this).a(null, "ai_filter_style_view");

        setSupportActionBar(findViewById(R.id.tt_action_bar));
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints it in text_icon.
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stylesList = findViewById(R.id.rv_styles);
        loadingView = findViewById(R.id.pb_loading);
        previewImage = findViewById(R.id.iv_preview);
        styleName = findViewById(R.id.tv_selected_style);
        stylesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.tv_next).setOnClickListener(new ClickDispatcher(this, 0));

        AIFilterStyleApi.load(this, new AIFilterStyleCallback(this));
    }

    /** A tap on a style (ClickDispatcher kind 5). */
    public void onStyleSelected(StyleItem style) {
        selectedStyle = style;
        loadPreview();
    }

    /** Shows the selected style's preview and name; the list has arrived, so loading ends. */
    public void loadPreview() {
        // Repeated on every pick; after the first it has no further effect.
        loadingView.setVisibility(View.GONE);
        styleName.setText(selectedStyle.name);
        RequestManager requestManager = Glide.get(this).h(this);
        new GlideRequest<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(selectedStyle.preview).into(previewImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes; no confirm dialog is shown here.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
