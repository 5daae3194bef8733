/*
 * Offers a fixed menu of ten aspect-ratio choices, built in the constructor from RatioItem entries
 * that each pair an icon, a ResizeRatio and a label. onBindViewHolder tints the icon and label
 * with the primary colour at selectedPosition and with the text-icon colour everywhere else, so
 * the highlight follows that single index. selectFreeRatio moves the highlight to the FREE entry,
 * and each holder wires a DialogAndExpandClickListener once, at creation, to handle taps.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;

import ratio.RatioItem;
import app.ui.listeners.RatioListener;
import app.listeners.DialogAndExpandClickListener;
import resize.ResizeRatio;
import app.view.ViewInflater;

/**
 * Adapter để hiển thị danh sách các tỷ lệ khung hình
 */
public final class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A raw list of RatioItem, so every read casts the element back.
     */
    public ArrayList ratios;
    public RatioListener listener;
    /**
     * -1 until something is selected, so all ten entries start in the text-icon colour.
     */
    public int selectedPosition = -1;

    /**
     * Constructor cho RatioAdapter
     */
    public RatioAdapter(RatioListener listener) {
        this.listener = listener;
        this.ratios = new ArrayList();
        // The order here is the display order: FREE at position 0, then the post and story
        // presets, then the fixed ratios ending with 9:16 at position 9.
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_free), ResizeRatio.FREE, "Free"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_x_post), ResizeRatio.XPOST, "X Post"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_fb_post), ResizeRatio.FBPOST, "FB Post"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_story), ResizeRatio.STORY, "Story"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_insta), ResizeRatio.INSTAPOST, "Insta Post"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_1_1), ResizeRatio.SIZE11, "1:1"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_4_3), ResizeRatio.SIZE43, "4:3"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_3_4), ResizeRatio.SIZE34, "3:4"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_16_9), ResizeRatio.SIZE169, "16:9"));
        this.ratios.add(new RatioItem(Integer.valueOf(R.drawable.ic_dim_9_16), ResizeRatio.SIZE916, "9:16"));
    }

    /**
     * Lấy số lượng item
     */
    @Override
    public int getItemCount() {
        return this.ratios.size();
    }

    /**
     * Bind dữ liệu vào ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatioViewHolder viewHolder = (RatioViewHolder) holder;
        RatioItem item = (RatioItem)ratios.get(position);
        viewHolder.icon.setImageResource(item.icon);
        viewHolder.label.setText(item.label);
        // Both branches set the icon tint and the label colour, so a recycled holder never keeps
        // an old highlight.
        if (selectedPosition == position) {
            viewHolder.icon.getDrawable().setTint(viewHolder.icon.getContext().getResources().getColor(R.color.primary));
            viewHolder.label.setTextColor(viewHolder.icon.getContext().getResources().getColor(R.color.primary));
        } else {
            viewHolder.icon.getDrawable().setTint(viewHolder.icon.getContext().getResources().getColor(R.color.text_icon));
            viewHolder.label.setTextColor(viewHolder.icon.getContext().getResources().getColor(R.color.text_icon));
        }
    }

    /**
     * Tạo ViewHolder cho item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_adjust_tools, parent, false);
        return new RatioViewHolder(view);
    }

    /**
     * Chọn tỷ lệ miễn phí (FREE)
     */
    public void selectFreeRatio() {
        // Scans for the first item whose ratio is FREE; with the list built in the constructor
        // that is position 0. If no item matches, the selection and the display are left
        // unchanged.
        ResizeRatio freeRatio = ResizeRatio.FREE;

        for (int i = 0; i < this.ratios.size(); ++i) {
            if (freeRatio == ((RatioItem)this.ratios.get(i)).ratio) {
                selectedPosition = i;
                // The whole list is redrawn, so the row that was highlighted before is cleared as
                // well.
                this.notifyDataSetChanged();
                return;
            }
        }

    }
    
    /**
     * ViewHolder cho ratio item
     */
    public final class RatioViewHolder extends RecyclerView.ViewHolder {
        /**
         * A reference to the enclosing adapter for code that is given only the holder.
         */
        public final RatioAdapter outer = RatioAdapter.this;
        public ImageView icon;
        public TextView label;

        public RatioViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tool);
            label = itemView.findViewById(R.id.tv_tool);
            // The listener is bound once at creation with the holder itself and 6, so rebinding
            // does not need to reset it.
            itemView.setOnClickListener(new DialogAndExpandClickListener(this, 6));
        }
    }
}
