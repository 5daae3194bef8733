/*
 * Feeds a RecyclerView a fixed list of crop ratios built in the constructor, in the same order as
 * ResizeRatio, with at most one row selected. A tap records the row position and rebinds all rows
 * so only that row takes the primary colour. It then passes the row's ResizeRatio to the listener.
 */
package resize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;

import ratio.RatioItem;

/** The ten crop ratios; the picked one is drawn in the primary colour and reported to the listener. */
public final class ResizeAdapter extends RecyclerView.Adapter<ResizeAdapter.ViewHolder> {
    public final ResizeListener listener;
    public final ArrayList<RatioItem> items = new ArrayList<>();
    /**
     * -1 means nothing is picked yet, so every row starts in the text_icon colour.
     */
    public int selectedPosition = -1;

    public ResizeAdapter(ResizeListener listener) {
        this.listener = listener;
        items.add(new RatioItem(R.drawable.ic_dim_free, ResizeRatio.FREE, "Free"));
        items.add(new RatioItem(R.drawable.ic_dim_x_post, ResizeRatio.XPOST, "X Post"));
        items.add(new RatioItem(R.drawable.ic_dim_fb_post, ResizeRatio.FBPOST, "FB Post"));
        items.add(new RatioItem(R.drawable.ic_dim_story, ResizeRatio.STORY, "Story"));
        items.add(new RatioItem(R.drawable.ic_dim_insta, ResizeRatio.INSTAPOST, "Insta Post"));
        items.add(new RatioItem(R.drawable.ic_dim_1_1, ResizeRatio.SIZE11, "1:1"));
        items.add(new RatioItem(R.drawable.ic_dim_4_3, ResizeRatio.SIZE43, "4:3"));
        items.add(new RatioItem(R.drawable.ic_dim_3_4, ResizeRatio.SIZE34, "3:4"));
        items.add(new RatioItem(R.drawable.ic_dim_16_9, ResizeRatio.SIZE169, "16:9"));
        items.add(new RatioItem(R.drawable.ic_dim_9_16, ResizeRatio.SIZE916, "9:16"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adjust_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RatioItem item = items.get(position);
        // The Integer icon unboxes here, so every item needs a non-null icon.
        holder.icon.setImageResource(item.icon);
        holder.label.setText(item.label);
        // Icon tint and label share one colour, so a row is either fully highlighted or fully
        // plain.
        int color = holder.itemView.getContext().getColor(position == selectedPosition ? R.color.primary : R.color.text_icon);
        holder.icon.setColorFilter(color);
        holder.label.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tool);
            label = itemView.findViewById(R.id.tv_tool);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // Rebinding every row clears the old highlight without remembering which row had
                // it.
                notifyDataSetChanged();
                // The cast holds because every item built in the constructor carries a
                // ResizeRatio.
                listener.onRatioSelected((ResizeRatio) items.get(selectedPosition).ratio);
            });
        }
    }
}
