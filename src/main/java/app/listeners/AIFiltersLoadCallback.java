package app.listeners;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import java.util.ArrayList;

import app.api.FiltersLoader;
import app.ui.adapters.FiltersAdapter;

public final class AIFiltersLoadCallback implements FiltersLoader.Callback {
    public final AIFiltersActivity activity;

    public AIFiltersLoadCallback(AIFiltersActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // A failed fetch is raised as an IllegalArgumentException; nothing here recovers from it.
        throw new IllegalArgumentException("Unable to fetch filters thumb");
    }

    @Override
    public void onLoaded(ArrayList data) {
        // The name comes from the "filter" intent extra and may be null.
        String selectedFilterName = activity.getIntent().getStringExtra("filter");
        FiltersAdapter filterAdapter = activity.filterAdapter;
        filterAdapter.items = data;
        filterAdapter.f();
        activity.filtersList.setAdapter(activity.filterAdapter);
        activity.filterAdapter.selectFilter(selectedFilterName);
        // selectFilter must run first, because filterState is read at selectedPosition. get throws
        // if the list is empty or the position is out of range.
        activity.filterState = activity.filterAdapter.items.get(activity.filterAdapter.selectedPosition);
        activity.filtersList.m0(activity.filterAdapter.selectedPosition);
        // When the upload has already finished, the filter is applied now.
        if (activity.imageUrl != null) {
            activity.applyAiFilter(activity.filterState.id);
        }
    }
}
