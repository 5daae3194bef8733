/*
 * Receives the result of loading AI filter styles for AIFilterStyleActivity. A non-empty list is
 * put into the activity's StyleAdapter and bound to stylesList. The style at the adapter's
 * selectedPosition then becomes selectedStyle, and loadPreview runs. An empty list or a failed
 * load shows a ConnectionErrorDialog instead.
 */
package app.listeners;

import android.view.View;

import com.talrovan.magiceraser.activities.AIFilterStyleActivity;

import java.util.ArrayList;

import app.api.AIFilterStyleApi;
import app.compat.MultiTypeListener;
import app.dialogs.ConnectionErrorDialog;
import app.ui.adapters.StyleAdapter;

public final class AIFilterStyleCallback implements AIFilterStyleApi.StylesCallback {

    public final AIFilterStyleActivity activity;

    public AIFilterStyleCallback(AIFilterStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStylesLoaded(ArrayList styles) {

        // An empty result is treated like a failure: the adapter is not touched and only the error
        // dialog appears.
        if (styles.isEmpty()) {
            new ConnectionErrorDialog(activity, new MultiTypeListener(activity, 3)).show();
        } else {
            StyleAdapter adapter = activity.styleAdapter;
            adapter.styles = styles;
            adapter.notifyDataSetChanged();
            activity.stylesList.setAdapter(activity.styleAdapter);

            // The adapter's selectedPosition must be a valid position in the new list, or get throws.
            activity.selectedStyle = activity.styleAdapter.styles.get(activity.styleAdapter.selectedPosition);
            activity.loadPreview();
        }
    }

    @Override
    public final void onLoadFailed() {

        activity.loadingView.setVisibility(View.GONE);
        new ConnectionErrorDialog(activity, new MultiTypeListener(activity, 3)).show();
    }

}
