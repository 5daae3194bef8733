/*
 * Shows every AdjustType as an icon-and-label row in a RecyclerView and keeps one row highlighted.
 * A click stores the row's position, rebinds all rows so the colours follow the new choice, then
 * passes the picked type to the listener given at construction.
 */
package adjust;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

/** The nine adjustments; the picked one is drawn in the primary colour and reported to the listener. */
public final class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    public final AdjustListener listener;
    /**
     * Taken from the enum, so list positions follow the declaration order of AdjustType.
     */
    public final AdjustType[] items = AdjustType.values();
    /** -1 when none is picked. */
    public int selectedPosition = -1;

    public AdjustAdapter(AdjustListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_adjust_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdjustType type = items[position];
        holder.icon.setImageResource(type.icon);
        holder.label.setText(type.label);
        // The same colour tints the icon and the label, so a row is either wholly highlighted or
        // wholly plain.
        int color = holder.itemView.getContext().getColor(position == selectedPosition ? R.color.primary : R.color.text_icon);
        holder.icon.setColorFilter(color);
        holder.label.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tool);
            label = itemView.findViewById(R.id.tv_tool);
            itemView.setOnClickListener(v -> {
                // Rebinding every row is what returns the previously picked row to the plain
                // colour; the listener is called after that, with the type at the new position.
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                listener.onAdjustSelected(items[selectedPosition]);
            });
        }
    }
}
