/*
 * Shows a mixed list in one RecyclerView. A Pair row draws either a drawable resource or a flat
 * colour and takes its clicks through ClickDispatcher. A BackgroundItem row draws a fixed tile, a
 * sampled local image or a Volley-loaded URL, and reports clicks through its ViewHolder.
 * selectedPosition drives the highlight on every bind, and both select and a row tap redraw the
 * whole list.
 */
package app.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;

import java.util.List;

import app.api.BackgroundRequest;
import app.listeners.ClickDispatcher;
import app.models.BackgroundItem;
import app.ui.callbacks.BackgroundListener;
import app.util.ImageUtil;
import app.view.ViewInflater;

/**
 * A background list: solid colours (Pairs of an icon and a colour, handled by ClickDispatcher kind
 * 6) or image backgrounds (BackgroundItems, handed to the listener).
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    public final BackgroundListener listener;
    public final List items;
    /**
     * Index into items that starts at 0, so the first row is highlighted until something else is
     * chosen; -1 matches no position.
     */
    public int selectedPosition;

    public BackgroundAdapter(BackgroundListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    /** Highlights the item; one not in the list highlights none. */
    public void select(Object item) {
        // A BackgroundItem matches only the same instance, since it does not override equals,
        // while an Android Pair matches any Pair with equal members.
        selectedPosition = items.indexOf(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        // The highlight is recomputed on every bind, so a recycled row loses an old highlight.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? holder.itemView.getResources().getColor(R.color.primary) : Color.TRANSPARENT);
        // Cleared first so a recycled row does not keep the previous item's image while the new
        // one loads.
        holder.image.setImageDrawable(null);
        if (item instanceof Pair) {
            Pair pair = (Pair) item;
            // A first value of 0 means no icon resource, so the second value is drawn as a solid
            // colour.
            if (((Integer) pair.first) != 0) {
                holder.image.setImageResource((Integer) pair.first);
            } else {
                holder.image.setImageDrawable(new ColorDrawable((Integer) pair.second));
            }
            // Colour rows get their own dispatcher, because the holder's onClick casts the item to
            // BackgroundItem and would fail on a Pair.
            holder.itemView.setOnClickListener(new ClickDispatcher(holder, 6));
            return;
        }
        BackgroundItem background = (BackgroundItem) item;
        holder.itemView.setOnClickListener(holder);
        // Fixed tiles are matched by name before the uri and url checks, so a real background
        // using one of these names would show as that tile.
        if ("BG_IMAGE_NONE".equals(background.name)) {
            holder.image.setImageResource(R.drawable.ic_bg_none);
        } else if ("BG_IMAGE_UPLOAD".equals(background.name)) {
            holder.image.setImageResource(R.drawable.ic_bg_upload);
        } else if (background.uri != null) {
            // Local pictures go through decodeSampledAsync with 160 rather than a full decode.
            ImageUtil.decodeSampledAsync(background.uri, 160, new Thumbnail(holder.image));
        } else {
            Thumbnail thumbnail = new Thumbnail(holder.image);
            // The same Thumbnail object serves as both the success and the error listener of the
            // request.
            BackgroundRequest.loadImage(background.url, thumbnail, thumbnail);
        }
    }

    /**
     * Non-static so that onClick can update the adapter's selectedPosition and read items and
     * listener directly.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Gives code that holds only a ViewHolder a reference to its adapter.
         */
        public final BackgroundAdapter outer = BackgroundAdapter.this;
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_background);
        }

        /** An image background is picked. */
        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects the row's current place even if
            // the list has shifted since binding.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            // The highlight is updated before the listener is told, so it is already set when the
            // listener reacts.
            listener.onBackgroundSelected((BackgroundItem) items.get(getAdapterPosition()));
        }
    }

    /** Shows a loaded background in a row; a failed load leaves the row empty. */
    private static final class Thumbnail implements ImageUtil.BitmapCallback, Response.Listener<Bitmap>, Response.ErrorListener {
        private final ImageView view;

        Thumbnail(ImageView view) {
            this.view = view;
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            view.setImageBitmap(bitmap);
        }

        @Override
        public void onResponse(Bitmap bitmap) {
            view.setImageBitmap(bitmap);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
