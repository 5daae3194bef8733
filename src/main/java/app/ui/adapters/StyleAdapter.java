/*
 * Binds StyleItem rows into cards and frames the one at selectedPosition; callers fill or replace
 * styles and then notify. Which click handler a row gets is decided once, when its holder is
 * built, by testing whether listener is an AIGenerateActivity. Because listener is final, every
 * holder of one adapter gets the same kind of handler. Both handlers reach back to this adapter
 * through the holder, which exposes outer.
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
import com.talrovan.magiceraser.activities.AIGenerateActivity;

import java.util.ArrayList;

import app.listeners.SelectionClickListener;
import app.listeners.ClickDispatcher;
import app.models.StyleItem;
import app.view.ViewInflater;
import glide.GlideRequest;

/**
 * The style list of the AI filter style and AI generate screens: preview (when the style has one)
 * and name, the selected style framed. Taps go through SelectionClickListener on the generate
 * screen and ClickDispatcher kind 5 on the filter style screen.
 */
public final class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {
    /** The screen of the list; the click handlers cast it to that screen. */
    public interface Listener {
    }

    public final Listener listener;
    public ArrayList<StyleItem> styles = new ArrayList<>();
    /**
     * Starts at 0, so the first style is framed until another is chosen.
     */
    public int selectedPosition;

    public StyleAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleHolder(ViewInflater.inflate(parent, R.layout.row_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        StyleItem style = styles.get(position);
        holder.name.setText(style.name);
        // Hiding the view covers a recycled row that last showed another style's preview, since no
        // new image is loaded when preview is null.
        holder.preview.setVisibility(style.preview != null ? View.VISIBLE : View.GONE);
        if (style.preview != null) {
            RequestManager requestManager = Glide.get(holder.preview.getContext()).h(holder.preview.getContext());
            new GlideRequest<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                    .load(style.preview).into(holder.preview);
        }
        // Set on every bind so a recycled card drops the frame of the row it showed before.
        holder.card.setStrokeColor(position == selectedPosition ? ContextCompat.getColor(holder.card.getContext(), R.color.primary) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public final class StyleHolder extends RecyclerView.ViewHolder {
        public final StyleAdapter outer = StyleAdapter.this;
        public final MaterialCardView card;
        public final ImageView preview;
        public final TextView name;

        public StyleHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cv_style);
            preview = itemView.findViewById(R.id.iv_style);
            name = itemView.findViewById(R.id.tv_style_name);
            // Chosen here rather than per bind; the handler receives the holder or the row view,
            // never a StyleItem.
            itemView.setOnClickListener(listener instanceof AIGenerateActivity
                    ? new SelectionClickListener(1, this, itemView) : new ClickDispatcher(this, 5));
        }
    }
}
