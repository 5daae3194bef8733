package app.listeners;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import java.util.ArrayList;

import app.api.FiltersLoader;
import app.dialogs.ConnectionErrorDialog;
import app.ui.adapters.FiltersAdapter;

public final class AIFiltersLoadCallback implements FiltersLoader.Callback, ConnectionErrorDialog.ResultCallback {
    public final AIFiltersActivity activity;

    public AIFiltersLoadCallback(AIFiltersActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // A failed fetch asks whether to load the list again; no dialog is shown once the
        // activity is finishing.
        if (!activity.isFinishing()) {
            new ConnectionErrorDialog(activity, this).show();
        }
    }

    @Override
    public void onResult(ConnectionErrorDialog.Choice choice) {
        // Ordinal 0 loads the list again, 1 closes the activity, and any other does nothing.
        int ordinal = choice.ordinal();
        if (ordinal == 0) {
            FiltersLoader.load(activity, this);
        } else if (ordinal == 1) {
            activity.finish();
        }
    }

    @Override
    public void onLoaded(ArrayList data) {
        // The name comes from the "filter" intent extra and may be null.
        String selectedFilterName = activity.getIntent().getStringExtra("filter");
        FiltersAdapter filterAdapter = activity.filterAdapter;
        filterAdapter.items = data;
        filterAdapter.notifyDataSetChanged();
        activity.filtersList.setAdapter(activity.filterAdapter);
        activity.filterAdapter.selectFilter(selectedFilterName);
        // selectFilter must run first, because filterState is read at selectedPosition. get throws
        // if the list is empty or the position is out of range.
        activity.filterState = activity.filterAdapter.items.get(activity.filterAdapter.selectedPosition);
        activity.filtersList.scrollToPosition(activity.filterAdapter.selectedPosition);
        // When the upload has already finished, the filter is applied now.
        if (activity.imageUrl != null) {
            activity.applyAiFilter(activity.filterState.id);
        }
    }
}
