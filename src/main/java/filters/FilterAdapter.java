/*
 * Shows each preview bitmap with its filter's type name in a row and highlights the row at
 * selectedPosition. A tap stores the tapped position, redraws every row, then passes that item's
 * filter type to the listener. The selection lives in one adapter field, read during binding and
 * written by the click handler.
 */
package filters;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;

/** The filter looks, each as a preview of the image; the picked one is reported to the listener. */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public final FilterListener listener;
    public final ArrayList<Pair<Bitmap, FilterState>> items;
    /**
     * Minus one means nothing is selected yet, since no row position equals it.
     */
    public int selectedPosition = -1;

    public FilterAdapter(FilterListener listener, ArrayList<Pair<Bitmap, FilterState>> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pair<Bitmap, FilterState> item = items.get(position);
        holder.preview.setImageBitmap(item.first);
        // The label is the enum constant's own name.
        holder.name.setText(item.second.type.name());
        // Selected rows get the primary background with white text; all others are transparent
        // with the normal text colour.
        boolean selected = position == selectedPosition;
        holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(selected ? R.color.primary : R.color.transparent));
        holder.name.setTextColor(holder.itemView.getContext().getColor(selected ? R.color.white : R.color.text_icon));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Kept non-static so its click handler can reach the adapter's selection, items and listener.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_filter_preview);
            name = itemView.findViewById(R.id.tv_filter_name);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // Rebinding every row clears the highlight from the previously selected row.
                notifyDataSetChanged();
                listener.onFilterSelected(items.get(selectedPosition).second.type);
            });
        }
    }
}
