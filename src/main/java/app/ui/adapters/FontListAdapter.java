/*
 * Lists fonts in a RecyclerView and shows each name in its own typeface once the font file is in
 * the app cache. On bind, the cache directory is checked for a file named after the last segment
 * of the font URL's path. If the file exists, the typeface is applied at once; otherwise a spinner
 * replaces the name and a background thread runs a DeferredTask for that font and holder.
 * selectedPosition, which selectFont sets, decides which name is coloured primary, and every row
 * gets a FontItemClickListener holding its position, font and holder.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.compat.MultiScreenListener;
import app.listeners.DeferredTask;
import model.FontItem;
import app.util.FontManager;

/**
 * Adapter để hiển thị danh sách font
 */
public final class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FontSelectionListener listener;
    public final List<FontItem> fonts;
    public final Context context;
    /**
     * -1 means no font is highlighted.
     */
    public int selectedPosition = -1;

    /**
     * Interface để xử lý sự kiện chọn font
     */
    public interface FontSelectionListener {}

    /**
     * Constructor cho FontListAdapter
     */
    public FontListAdapter(ArrayList fonts, Context context, MultiScreenListener listener) {
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Tạo ViewHolder cho item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(itemView);
    }

    /**
     * Bind dữ liệu vào ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        FontItem font = fonts.get(position);
        viewHolder.nameView.setText(font.name);
        
        // Tìm file font đã tải trong cache, đặt tên theo phần cuối đường dẫn URL
        FontManager fontManager = FontManager.getInstance();
        URL url = font.url;
        File cachedFile = null;
        // Both the URL and FontManager's context are needed to reach the cache directory; if
        // either is null, the font is treated as not cached.
        if (url != null && fontManager.context != null) {
            String path = url.getPath();
            int lastSlash = path.lastIndexOf('/');
            // A path such as /fonts/Roboto.ttf gives the file name Roboto.ttf; a path with no
            // slash leaves the font uncached.
            if (lastSlash != -1) {
                String fileName = path.substring(lastSlash + 1);
                File cacheDir = fontManager.context.getCacheDir();
                if (cacheDir != null) {
                    // The file is looked for directly inside getCacheDir(), not in a subfolder.
                    File candidate = new File(cacheDir, fileName);
                    if (candidate.exists()) {
                        cachedFile = candidate;
                    }
                }
            }
        }
        // The name stays hidden and the spinner stays visible until the background work changes
        // them; a new thread starts on every bind of a font that is not yet cached.
        if (cachedFile == null) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.GONE);
            new Thread(new DeferredTask(this, font, viewHolder, 1)).start();
        } else {
            androidx.activity.AppHelpers.setTypefaceFromFile(viewHolder.nameView, cachedFile);
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.nameView.setVisibility(View.VISIBLE);
            // The holder records which file's typeface it is now displaying.
            viewHolder.cachedFile = cachedFile;
        }
        
        // Both branches set a colour, so a recycled holder never keeps the previous row's
        // highlight.
        if (this.selectedPosition == position) {
            viewHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.primary));
        } else {
            viewHolder.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.text_icon));
        }

        viewHolder.itemView.setOnClickListener(new FontItemClickListener(this, position, font, viewHolder));
    }

    /**
     * Lấy số lượng item
     */
    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * ViewHolder cho font item
     */
    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public File cachedFile;
        public ProgressBar loadingView;

        public FontViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_font_name);
            loadingView = itemView.findViewById(R.id.font_loading_progress);
        }
    }
    
    /**
     * Chọn font theo FontItem
     */
    public void selectFont(FontItem font) {
        // A null font or a null list clears the selection and redraws every row.
        if (font == null || this.fonts == null) {
            this.selectedPosition = -1;
            this.notifyDataSetChanged();
            return;
        }
        
        int position = -1;
        for (int i = 0; i < this.fonts.size(); i++) {
            FontItem currentFont = this.fonts.get(i);
            // Fonts are matched by name and the loop stops at the first hit, so when names repeat
            // the earliest one in the list is selected.
            if (currentFont.name.equals(font.name)) {
                position = i;
                break;
            }
        }
        
        // If no font has that name, the previous selection stays and nothing is redrawn.
        if (position != -1) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }
}
