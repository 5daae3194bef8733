/*
 * Shows one row per ModelVersion and marks at most one of them, the one at selectedPosition, with
 * a check. Each bound row gets a ListItemClickListener carrying this adapter, the holder and that
 * row's version, so the click path reaches the adapter's state.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.listeners.ListItemClickListener;
import app.models.ModelVersion;
import app.sheets.VersionSheet;
import app.view.ViewInflater;

/** The model versions of AI generate, with a check on the selected one. */
public final class VersionAdapter extends RecyclerView.Adapter<VersionAdapter.Holder> {
    public final VersionSheet callback;
    public final List<ModelVersion> items;
    /**
     * -1 matches no position, so no row is checked until something sets this field.
     */
    public int selectedPosition = -1;

    public VersionAdapter(VersionSheet callback, List<ModelVersion> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ViewInflater.inflate(parent, R.layout.row_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ModelVersion version = items.get(position);
        holder.name.setText(version.name);
        // INVISIBLE rather than GONE keeps the check's space, so the names stay aligned whether a
        // row is checked or not.
        holder.check.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ListItemClickListener(this, holder, version, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            check = itemView.findViewById(R.id.iv_check);
            // Versions never show the row layout's pro badge.
            itemView.findViewById(R.id.iv_pro).setVisibility(View.GONE);
        }
    }
}
