/*
 * Shows fill results as images in a RecyclerView, followed by one trailing "more" cell, so the
 * item count is the number of results plus one. View type 1 marks that last position and type 0
 * marks every result; onCreateViewHolder and onBindViewHolder both branch on this type. The
 * selection lives in selectedPosition, which the ResultClickListener attached to each result
 * updates before the whole list is redrawn. Premium status from AppContext decides whether the pro
 * badges and the pro icon on the "more" cell are shown.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContext;
import app.listeners.ClickDispatcher;
import app.models.FillResult;
import app.view.ViewInflater;

/**
 * Adapter để hiển thị danh sách kết quả fill
 */
public final class FillResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FillResult> results;
    public Context context;
    public FillResultsListener listener;
    /**
     * -1 means no result is selected, so no card gets the highlight outline.
     */
    public int selectedPosition = -1;
    /**
     * Read only when the "more" cell is bound: its pro icon shows for a non-premium user only
     * while this is above zero.
     */
    public int freeResultCount = 0;

    /**
     * Interface để xử lý sự kiện khi người dùng click vào kết quả
     */
    public interface FillResultsListener {}

    /**
     * Constructor cho FillResultsAdapter
     */
    public FillResultsAdapter(ArrayList results, Context context, FillResultsListener listener) {
        // The list reference is stored as given, so changes made to it later appear at the next
        // refresh.
        this.results = results;
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Lấy số lượng item, bao gồm 1 item đặc biệt cho nút "more"
     */
    @Override
    public int getItemCount() {
        // With 3 results the count is 4: positions 0 to 2 are results and position 3 is the "more"
        // cell.
        return this.results.size() + 1;
    }
    
    /**
     * Xác định loại View cho mỗi vị trí
     * 0: Item hiển thị kết quả fill
     * 1: Item đặc biệt hiển thị nút "more"
     */
    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the size gets type 1; with 3 results, position 3 returns 1
        // and positions 0 to 2 return 0.
        return position == this.results.size() ? 1 : 0;
    }
    
    /**
     * Tạo ViewHolder cho item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = ViewInflater.inflate(parent, R.layout.item_more_result, parent, false);
            return new MoreResultViewHolder(view);
        } else {
            view = ViewInflater.inflate(parent, R.layout.item_fill_results, parent, false);
            return new FillResultViewHolder(view);
        }
    }
    
    /**
     * Bind dữ liệu vào ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            MoreResultViewHolder moreHolder = (MoreResultViewHolder) holder;
            moreHolder.itemView.setOnClickListener(new ClickDispatcher(this, 9));

            if (!AppContext.isPremium() && this.freeResultCount > 0) {
                moreHolder.proIcon.setVisibility(View.VISIBLE);
            } else {
                moreHolder.proIcon.setVisibility(View.GONE);
            }
        } else {
            FillResultViewHolder resultHolder = (FillResultViewHolder) holder;
            // The position can index results directly because type 0 only occurs below
            // results.size().
            Bitmap bitmap = results.get(position).bitmap;
            resultHolder.image.setImageBitmap(bitmap);

            // The selected card gets a primary-coloured stroke 4 wide; every other card is reset
            // to a transparent zero-width stroke, which clears any highlight left on a recycled
            // holder.
            if (position == this.selectedPosition) {
                resultHolder.outline.setStrokeColor(this.context.getResources().getColor(R.color.primary));
                resultHolder.outline.setStrokeWidth(4);
            } else {
                resultHolder.outline.setStrokeColor(Color.TRANSPARENT);
                resultHolder.outline.setStrokeWidth(0);
            }

            // A fresh listener captures this position on every bind; since a click redraws the
            // whole list, listeners are rebuilt with up-to-date positions.
            resultHolder.itemView.setOnClickListener(new ResultClickListener(this, position));

            // Unlike the "more" cell, the badge on a result depends only on premium status, not on
            // freeResultCount.
            if (!AppContext.isPremium()) {
                resultHolder.proBadge.setVisibility(View.VISIBLE);
            } else {
                resultHolder.proBadge.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * ViewHolder cho item kết quả fill
     */
    public final class FillResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public MaterialCardView outline;
        public ImageView proBadge;

        public FillResultViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_fill_result);
            outline = itemView.findViewById(R.id.cv_image_outline);
            proBadge = itemView.findViewById(R.id.iv_pro);
        }
    }

    /**
     * ViewHolder cho item nút "more"
     */
    public final class MoreResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView proIcon;

        public MoreResultViewHolder(View itemView) {
            super(itemView);
            proIcon = itemView.findViewById(R.id.iv_pro);
        }
    }
}
