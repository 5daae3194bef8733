/*
 * Keeps the selected swatch as an adapter position, redraws the row on each colour tap, then
 * passes the chosen colour on. A tap on the add tile only calls onAddClicked and leaves the
 * selection alone.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;

/**
 * A row of colour swatches behind an "add" tile at position 0, so the colour at list index i sits at
 * position i + 1. The selected swatch is drawn full size, the others smaller.
 */
public final class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    public interface Listener {
        void onColorClicked(int color);

        void onAddClicked();
    }

    public final ArrayList<Integer> colors;
    public final Listener listener;
    /**
     * An adapter position, not a list index; -1 means none, so every colour swatch starts at the
     * smaller size.
     */
    public int selectedIndex = -1;

    public TextColorAdapter(ArrayList<Integer> colors, Listener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.swatch.setImageResource(R.drawable.ic_color_add);
            // Clearing the background stops a recycled swatch's colour from showing behind the add
            // icon.
            holder.swatch.setBackground(null);
        } else {
            // The image is cleared for the same reason, so the add icon never sits on top of a
            // colour.
            holder.swatch.setImageDrawable(null);
            holder.swatch.setBackgroundColor(colors.get(position - 1));
        }
        // The add tile is always full size; with colours [red, blue], tapping position 2 draws
        // blue at full size and red at 0.75.
        float size = position == selectedIndex || position == 0 ? 1f : 0.75f;
        holder.swatch.setScaleX(size);
        holder.swatch.setScaleY(size);
    }

    @Override
    public int getItemCount() {
        return colors.size() + 1;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.iv_text_color);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == 0) {
                    listener.onAddClicked();
                } else {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    // position - 1 turns the tapped position back into a list index before the
                    // colour is looked up.
                    listener.onColorClicked(colors.get(position - 1));
                }
            });
        }
    }
}
