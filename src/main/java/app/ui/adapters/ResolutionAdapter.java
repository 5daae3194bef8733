/*
 * Binds each Resolution to a row and marks the row at selectedPosition with a check; the list is
 * held by reference and never copied. Taps go to a ListItemClickListener of kind 1 that gets the
 * adapter, the holder and the resolution.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.callbacks.ResolutionListener;
import app.listeners.ListItemClickListener;
import app.models.Resolution;
import app.view.ViewInflater;

/** The resolutions of AI generate: name, Pro badge, and a check on the selected one. */
public final class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.Holder> {
    public final ResolutionListener callback;
    public final List<Resolution> items;
    /**
     * -1 means no resolution is selected, so no row shows its check until this is set and the rows
     * are rebound.
     */
    public int selectedPosition = -1;

    public ResolutionAdapter(ResolutionListener callback, List<Resolution> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ViewInflater.inflate(parent, R.layout.row_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Resolution resolution = items.get(position);
        holder.name.setText(resolution.name);
        holder.pro.setVisibility(resolution.requiresPro ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the check's space, so a row has the same layout whether
        // it is checked or not.
        holder.check.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // Made on every bind so the listener holds the resolution that this recycled row now
        // shows.
        holder.itemView.setOnClickListener(new ListItemClickListener(this, holder, resolution, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView pro;
        public final ImageView check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            pro = itemView.findViewById(R.id.iv_pro);
            check = itemView.findViewById(R.id.iv_check);
        }
    }
}
