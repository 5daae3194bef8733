/*
 * Binds BasicTool entries to home-screen rows that show an icon, a title, an optional pro badge
 * and optional before and after labels. Each holder sets up a blurred backdrop and a click handler
 * once, when it is created, while onBindViewHolder only refreshes the content and visibility for
 * each tool. The listener field keeps the ToolClickListener passed to the constructor.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.PreDrawBlurController;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickDispatcher;
import app.models.BasicTool;
import app.view.ViewInflater;

/**
 * Adapter để hiển thị danh sách các công cụ trên trang chủ
 */
public final class HomeToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BasicTool> tools;
    public ToolClickListener listener;

    /**
     * Constructor cho HomeToolsAdapter
     */
    public HomeToolsAdapter(ArrayList tools, ToolClickListener listener) {
        // The list is kept by reference, so edits made by the caller show up after the adapter is
        // notified.
        this.tools = tools;
        this.listener = listener;
    }

    /**
     * Tạo ViewHolder cho item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_home_basic_tools, parent, false);
        return new HomeToolViewHolder(view);
    }

    /**
     * Bind dữ liệu vào ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeToolViewHolder viewHolder = (HomeToolViewHolder) holder;
        BasicTool tool = tools.get(position);
        viewHolder.icon.setImageResource(tool.iconRes);
        viewHolder.title.setText(tool.title);
        
        // Visibility is written in both branches, so a reused holder drops the badge state of its
        // previous tool.
        if (tool.showProTag) {
            viewHolder.proBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.proBadge.setVisibility(View.GONE);
        }

        // The before and after labels always share the one flag and toggle together.
        if (tool.showBeforeAfter) {
            viewHolder.afterLabel.setVisibility(View.VISIBLE);
            viewHolder.beforeLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.afterLabel.setVisibility(View.GONE);
            viewHolder.beforeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Lấy số lượng item
     */
    @Override
    public int getItemCount() {
        return this.tools.size();
    }

    /**
     * ViewHolder cho tool item
     */
    public final class HomeToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public BlurView blurView;
        public ImageView proBadge;
        public TextView afterLabel;
        public TextView beforeLabel;
        /**
         * An explicit reference to the enclosing adapter, so code that is given only the holder
         * can reach it.
         */
        public final HomeToolsAdapter outer = HomeToolsAdapter.this;

        public HomeToolViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_basic_tools);
            title = itemView.findViewById(R.id.tv_basic_tools);
            blurView = itemView.findViewById(R.id.bv_basic_tools);
            proBadge = itemView.findViewById(R.id.iv_pro_tag);
            afterLabel = itemView.findViewById(R.id.tv_after);
            beforeLabel = itemView.findViewById(R.id.tv_before);
            // The row's own background is captured first and used as the clear drawable for each
            // blurred frame.
            Drawable background = itemView.getBackground();
            // The blur is applied over the row's own content using RenderScript, with a radius of
            // 8.
            PreDrawBlurController blurConfig = blurView.setupWith((ViewGroup)itemView, new RenderScriptBlur(itemView.getContext()));
            blurConfig.frameClearDrawable = background;
            blurConfig.blurRadius = 8.0F;
            // The handler is attached once per holder with the holder and 10, not per bind with a
            // position, so rebinding a reused holder leaves it in place.
            itemView.setOnClickListener(new ClickDispatcher(this, 10));
        }
    }

    /**
     * The callback type for the listener field; it receives the BasicTool that was tapped.
     */
    public interface ToolClickListener {
        /**
         * Xử lý sự kiện khi người dùng click vào tool
         */
        void onToolClicked(BasicTool tool);
    }
}
