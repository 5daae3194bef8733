/*
 * Loads each EditLayer's stickerPath into its cell through a Glide request typed to
 * PictureDrawable. Every bind attaches a new ItemPickListener, so a tap carries the sticker the
 * cell currently shows. The sticker list is the caller's own and is read directly by the count and
 * bind methods.
 */
package app.ui.adapters;

import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talrovan.magiceraser.R;

import java.util.List;

import app.listeners.ItemPickListener;
import glide.GlideRequest;
import model.EditLayer;

/** The stickers of one collection, each drawn from its SVG; a tap goes through ItemPickListener kind 2. */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /** The sticker grid that hears the taps. */
    public interface Listener {
    }

    /**
     * Held by reference; grid position i is stickers.get(i).
     */
    public final List<EditLayer> stickers;
    public final Listener listener;

    public StickerAdapter(List<EditLayer> stickers, Listener listener) {
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EditLayer sticker = stickers.get(position);
        // The request manager comes from the image view's own context, and its glide, manager and
        // context fields feed a GlideRequest whose result type is PictureDrawable rather than a
        // bitmap.
        RequestManager requestManager = Glide.get(holder.image.getContext()).h(holder.image.getContext());
        new GlideRequest<>(requestManager.glide, requestManager, PictureDrawable.class, requestManager.context)
                .load(sticker.stickerPath).into(holder.image);
        // Kind 2 marks a sticker pick; the adapter is passed, not the listener.
        holder.itemView.setOnClickListener(new ItemPickListener(2, this, sticker));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_sticker);
        }
    }
}
