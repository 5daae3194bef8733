/*
 * Binds each SurveyOption's label, together with its feature's title and image resource, into a
 * row. Unlike the sticker and prompt adapters, the per-bind ItemPickListener of kind 3 is given
 * the Listener itself rather than the adapter. The options list is held by reference and read
 * directly.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.listeners.ItemPickListener;
import app.view.ViewInflater;
import model.SurveyOption;

/** The survey's options: each row shows the option and its feature; a tap goes to the listener. */
public final class SurveyOptionAdapter extends RecyclerView.Adapter<SurveyOptionAdapter.ViewHolder> {
    /**
     * Position i shows options.get(i); each option needs a non-null feature, since binding reads
     * feature.title and feature.after.
     */
    public final List<SurveyOption> options;
    public final Listener listener;

    public SurveyOptionAdapter(List<SurveyOption> options, Listener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.row_survey_option, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SurveyOption option = options.get(position);
        holder.label.setText(option.label);
        holder.title.setText(option.feature.title);
        // after is used as a drawable resource id for the feature image.
        holder.image.setImageResource(option.feature.after);
        // Rebuilt on every bind so a recycled row's tap carries the option it now displays.
        holder.itemView.setOnClickListener(new ItemPickListener(3, listener, option));
    }

    /** Told of a survey choice; ItemPickListener does the work. */
    public interface Listener {
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView title;
        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_option);
            title = view.findViewById(R.id.tv_feature);
            image = view.findViewById(R.id.iv_feature);
        }
    }
}
