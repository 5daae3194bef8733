/*
 * Shows a fixed strip of five tools in a RecyclerView, each row an icon and a label taken from
 * resources. The constructor fills items in display order. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder copies the Tool at that position into the row's views. Each
 * ViewHolder installs a single ClickDispatcher, with itself and kind 20, when it is created. The
 * listener passed to the constructor is only stored here.
 */
package tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;

import app.listeners.ClickDispatcher;

/** The editor's tool strip; a tap opens the tool's panel through ClickDispatcher kind 20. */
public final class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {
    /** The editor that opens the tools. */
    public interface Listener {
    }

    /**
     * Immutable row data: id identifies the tool, while icon and label are resource ids handed
     * straight to the row's ImageView and TextView.
     */
    public static final class Tool {
        public final int id;
        public final int icon;
        public final int label;

        public Tool(int id, int icon, int label) {
            this.id = id;
            this.icon = icon;
            this.label = label;
        }
    }

    public final Listener listener;
    /**
     * List position is the adapter position that getItemCount and onBindViewHolder both read, so
     * changing the list after the strip is attached needs a RecyclerView notify call.
     */
    public final ArrayList<Tool> items = new ArrayList<>();

    public ToolAdapter(Listener listener) {
        this.listener = listener;
        // Insertion order is on-screen order: position 0 is the text tool, 3 the adjust tool and 4
        // the resize tool.
        items.add(new Tool(6, R.drawable.ic_tool_text, R.string.tool_text));
        items.add(new Tool(7, R.drawable.ic_tool_sticker, R.string.tool_sticker));
        items.add(new Tool(2, R.drawable.ic_tool_filter, R.string.tool_filter));
        items.add(new Tool(3, R.drawable.ic_tool_adjust, R.string.tool_adjust));
        items.add(new Tool(1, R.drawable.ic_tool_resize, R.string.tool_resize));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params come from it, and attachToRoot is false
        // because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adjust_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tool tool = items.get(position);
        holder.icon.setImageResource(tool.icon);
        holder.label.setText(tool.label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ToolAdapter outer = ToolAdapter.this;
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tool);
            label = itemView.findViewById(R.id.tv_tool);
            // Set once per holder rather than in onBindViewHolder, so rebinding a recycled row
            // never stacks listeners.
            itemView.setOnClickListener(new ClickDispatcher(this, 20));
        }
    }
}
