/*
 * Lists expand results as thumbnails behind a leading add tile, drawing type-0 items as the add
 * icon and all others from their bitmap. The add icon depends on BillingManager's subscription
 * status read at bind time, so a status change only shows once the row is rebound.
 * selectedPosition frames at most one row, and every row's clicks go to a ClickDispatcher built
 * with its holder.
 */
package app.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import app.api.BillingManager;
import app.ui.callbacks.ExpandResultListener;
import app.listeners.ClickDispatcher;
import app.models.ResultItem;
import app.view.ViewInflater;

/**
 * Adapter để hiển thị danh sách các filter
 */
public final class ExpandResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ExpandResultListener listener;
    /**
     * Index 0 always holds the type-0 entry added in the constructor. It is drawn as an add
     * button, not as a filter thumbnail.
     */
    public final ArrayList items = new ArrayList();
    /**
     * -1 matches no position, so no row is framed until one is chosen.
     */
    public int selectedPosition = -1;

    /**
     * Constructor cho ExpandResultsAdapter
     */
    public ExpandResultsAdapter(ExpandResultListener listener) {
        this.listener = listener;
        this.items.add(new ResultItem(null, null, 0));
    }

    /**
     * Tạo ViewHolder cho filter item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item, add tile included, uses the same row layout, since getItemViewType is not
        // overridden.
        View view = ViewInflater.inflate(parent, R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Bind dữ liệu vào ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only type 0 is checked, so any other type is drawn as a result thumbnail.
        if (((ResultItem)this.items.get(position)).type == 0) {
            // The pro add icon shows only for "no_subscription" or "unknown_subscription". Any
            // other status, including null, shows the plain icon.
            String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
            if ("no_subscription".equals(subscriptionStatus) || "unknown_subscription".equals(subscriptionStatus)) {
                viewHolder.thumbnail.setImageResource(R.drawable.ic_add_pro);
            } else {
                viewHolder.thumbnail.setImageResource(R.drawable.ic_add);
            }
            viewHolder.outline.setStrokeColor(Color.TRANSPARENT);
        } else {
            Bitmap bitmap = ((ResultItem)this.items.get(position)).bitmap;
            viewHolder.thumbnail.setImageBitmap(bitmap);
        }

        // This runs after the type branch, so a selected add entry still gets the frame stroke.
        if (this.selectedPosition == position) {
            // The frame colour is resolved from the outline's own context on each bind.
            viewHolder.outline.setStrokeColor(ContextCompat.getColor(viewHolder.outline.getContext(), R.color.frame));
        } else {
            viewHolder.outline.setStrokeColor(Color.TRANSPARENT);
        }
    }

    /**
     * Lấy số lượng item
     */
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * ViewHolder cho filter item
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that holds only the holder reach the adapter's items and selectedPosition.
         */
        public final ExpandResultsAdapter outer = ExpandResultsAdapter.this;
        public ImageView thumbnail;
        public MaterialCardView outline;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_filter);
            outline = itemView.findViewById(R.id.cv_filter_outline);
            // The click handler is attached once per holder when it is created, not on each bind.
            itemView.setOnClickListener(new ClickDispatcher(this, 8));
        }
    }
}
