/*
 * Shows each PromptHistoryItem's prompt and time text in the order of the given list. The adapter
 * keeps that list by reference rather than copying it, so the caller's changes show after a notify
 * call. The context passed to the constructor is not stored.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.listeners.ItemPickListener;
import app.models.PromptHistoryItem;
import app.view.ViewInflater;

/** The prompt history rows, newest first; a tap hands the prompt back through ItemPickListener kind 1. */
public final class PromptHistoryAdapter extends RecyclerView.Adapter<PromptHistoryAdapter.ViewHolder> {
    /** Receives the row taps; ItemPickListener reaches the sheet through it. */
    public interface Listener {
    }

    /**
     * The caller's list itself; getItemCount and onBindViewHolder read it directly, so it must not
     * change without a notify call.
     */
    public final List<PromptHistoryItem> items;
    public final Listener listener;

    public PromptHistoryAdapter(Context context, List<PromptHistoryItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_prompt_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromptHistoryItem item = items.get(position);
        holder.prompt.setText(item.prompt);
        holder.time.setText(item.time);
        // Built on every bind rather than once in the holder, because the item it carries changes
        // each time the row is recycled; the adapter, not the listener, is passed in.
        holder.itemView.setOnClickListener(new ItemPickListener(1, this, item));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView prompt;
        public final TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            prompt = itemView.findViewById(R.id.tv_prompt);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
