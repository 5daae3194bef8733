/*
 * Binds each AdvancedOption to a row whose value chips are rebuilt on every bind, with the chip at
 * selectedIndex marked selected. Each chip gets a HomeClickListener holding this adapter, the
 * option and the chip's index, which is how a tap reaches the shared option objects. Since options
 * is the caller's list, changes to its entries show up on the next bind.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.callbacks.AdvancedOptionsListener;
import app.listeners.HomeClickListener;
import app.models.AdvancedOption;
import app.view.ViewInflater;

/**
 * The advanced option categories of AI generate: each row names its category and lists its values
 * as chips, the chosen one highlighted; a chip tap toggles it (HomeClickListener).
 */
public final class AdvancedOptionsAdapter extends RecyclerView.Adapter<AdvancedOptionsAdapter.Holder> {
    public final List<AdvancedOption> options;

    public AdvancedOptionsAdapter(Context context, List<AdvancedOption> options, AdvancedOptionsListener sheet) {
        this.options = options;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same category layout, as no view types are defined.
        return new Holder(ViewInflater.inflate(parent, R.layout.row_option_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AdvancedOption option = options.get(position);
        holder.name.setText(option.name);
        // A recycled row still holds the previous option's chips, so they are removed before the
        // new ones are added; without this, chips would pile up.
        holder.values.removeAllViews();
        for (int i = 0; i < option.values.size(); i++) {
            TextView chip = (TextView) ViewInflater.inflate(holder.values, R.layout.chip_option, holder.values, false);
            chip.setText(option.values.get(i));
            // With selectedIndex -1 no index matches, so no chip is marked. For example,
            // selectedIndex 2 marks only the third chip.
            chip.setSelected(i == option.selectedIndex);
            // The chip's index goes to the listener so it can identify the tapped value within
            // this option.
            chip.setOnClickListener(new HomeClickListener(this, option, i, 1));
            holder.values.addView(chip);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final LinearLayout values;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category);
            values = itemView.findViewById(R.id.ll_values);
        }
    }
}
