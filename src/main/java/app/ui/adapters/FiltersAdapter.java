/*
 * Binds FilterItem rows into cards and keeps one row index as the selection. selectFilter sets
 * that index from an id and redraws the whole list. onBindViewHolder compares each position with
 * it to choose the frame colour and whether the spinner shows. Callers fill or replace the public
 * items list before notifying. Each holder installs its click handler once, in its constructor,
 * and exposes outer so the dispatcher can reach this adapter.
 */
package app.ui.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.talrovan.magiceraser.R;

import java.util.ArrayList;

import app.callbacks.FilterItemListener;
import app.listeners.ClickDispatcher;
import app.models.FilterItem;
import app.view.ViewInflater;
import glide.GlideRequest;

/**
 * The AI filters list: thumbnail, name and Pro badge. The selected filter is framed and shows a
 * spinner until its result arrives; taps go through ClickDispatcher kind 4.
 */
public final class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {
    public final FilterItemListener listener;
    public ArrayList<FilterItem> items = new ArrayList<>();
    /**
     * Row index of the selected filter; it starts at 0, so the first row is framed as soon as the
     * list has items.
     */
    public int selectedPosition;

    public FiltersAdapter(FilterItemListener listener) {
        this.listener = listener;
    }

    /** Selects the filter with this id, or the first one when the id is null or unknown. */
    public void selectFilter(String id) {
        // Reset first so an id that matches nothing falls back to row 0; the loop does not stop at
        // a match, so with duplicate ids the last one wins.
        selectedPosition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id.equals(id)) {
                selectedPosition = i;
            }
        }
        // Rebinding every row is what clears the frame and spinner from the previously selected
        // row.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.row_ai_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.name.setText(item.name);
        holder.proBadge.setVisibility(item.premium ? View.VISIBLE : View.GONE);
        RequestManager requestManager = Glide.get(holder.thumbnail.getContext()).h(holder.thumbnail.getContext());
        new GlideRequest<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(item.thumb).into(holder.thumbnail);
        boolean selected = position == selectedPosition;
        // Set on every bind, not only when selected, because a recycled card may still carry the
        // frame of another row.
        holder.card.setStrokeColor(selected ? ContextCompat.getColor(holder.card.getContext(), R.color.primary) : Color.TRANSPARENT);
        // The spinner stays until resultBitmap is filled, so a selected filter whose result
        // already exists shows none.
        holder.loadingView.setVisibility(selected && item.resultBitmap == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final FiltersAdapter outer = FiltersAdapter.this;
        public final MaterialCardView card;
        public final ImageView thumbnail;
        public final ImageView proBadge;
        public final TextView name;
        public final View loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cv_filter);
            thumbnail = itemView.findViewById(R.id.iv_filter);
            proBadge = itemView.findViewById(R.id.iv_pro);
            name = itemView.findViewById(R.id.tv_filter_name);
            loadingView = itemView.findViewById(R.id.pb_loading);
            itemView.setOnClickListener(new ClickDispatcher(this, 4));
        }
    }
}
