package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talrovan.magiceraser.R;

import java.util.List;

import model.GalleryItem;
import app.view.ViewInflater;

/**
 * Adapter để hiển thị danh sách hình ảnh trong thư viện
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<GalleryItem> items;
    public final RequestManager requestManager;

    /**
     * Constructor cho GalleryAdapter
     */
    public GalleryAdapter(List<GalleryItem> items, RequestManager requestManager) {
        this.items = items;
        this.requestManager = requestManager;
    }

    /**
     * Lấy số lượng item, bao gồm 2 item đặc biệt (camera và thư viện)
     */
    @Override
    public int getItemCount() {
        // Two fixed tiles come before the images: camera at 0 and gallery at 1. For example, 5
        // images give 7 items, and an empty list still shows both tiles.
        return items.size() + 2;
    }

    /**
     * Tạo ViewHolder cho item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    /**
     * Bind dữ liệu vào ViewHolder
     * Xử lý 3 loại item: camera, thư viện, và hình ảnh
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
        View root = galleryHolder.root;
        ImageView imageView = galleryHolder.image;
        RequestBuilder requestBuilder;

        // Image rows are offset by the two tiles, so position 2 shows items.get(0) and position 6
        // shows items.get(4).
        if (position == 0) {
            root.setBackgroundColor(root.getResources().getColor(R.color.foreground));
            requestBuilder = this.requestManager.load(R.drawable.ic_camera);
        } else if (position == 1) {
            root.setBackgroundColor(root.getResources().getColor(R.color.foreground));
            requestBuilder = this.requestManager.load(R.drawable.ic_gallery);
        } else {
            // The background is reset on every bind because a holder can move between a tile
            // position and an image position. Without this, a tile's background would stay on an
            // image.
            root.setBackgroundColor(root.getResources().getColor(android.R.color.transparent));
            requestBuilder = (RequestBuilder) this.requestManager.load(this.items.get(position - 2).uri).centerCrop();
        }

        requestBuilder.into(imageView);
    }

    /**
     * ViewHolder cho gallery item
     */
    public static final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView image;

        public GalleryViewHolder(View root) {
            super(root);
            this.root = root;
            this.image = root.findViewById(R.id.iv_gallery_item);
        }
    }
}
