/*
 * Handles home screen taps whose three untyped constructor arguments change meaning with the
 * action code. With code 0 they are the home activity, a position holder and a list of pairs; the
 * tap stores the chosen tool type in the shared LocalState, then opens either the gallery or an AI
 * fill dialog. Any other code treats them as an options adapter, an option and an index, and
 * toggles that option's selection.
 */
package app.listeners;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import app.common.AppContext;
import app.models.AdvancedOption;
import app.ui.adapters.AdvancedOptionsAdapter;
import app.util.LocalState;
import app.util.PermissionChecker;

import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.List;

public final class HomeClickListener implements android.view.View.OnClickListener {

    public final int action;
    /**
     * Each branch casts these to its own types, so arguments of the wrong kind for the action code
     * throw a ClassCastException on click.
     */
    public final Object first, second, third;

    public HomeClickListener(Object first, Object second, Serializable third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final HomeActivity activity = (HomeActivity) first;
                // position[0] is read when the tap happens, so the index current at click time is
                // used rather than the one at construction.
                final int[] position = (int[]) second;
                final List imageList = (List) third;

                // Each list entry is a Pair whose second value is an Integer that getToolType maps
                // to a tool type.
                final int toolType = HomeActivity.getToolType((Integer) ((Pair) imageList.get(position[0])).second);
                // The type is stored before the dialog or gallery decision, and HomeResultHandler
                // reads this same field when the gallery returns.
                LocalState.getInstance().version = toolType;
                if (toolType == 2) {
                    FirebaseAnalytics.getInstance(activity).a(null, "home_main_remove_object_click");
                } else if (toolType == 4) {
                    FirebaseAnalytics.getInstance(activity).a(null, "home_main_enhance_quality_click");
                } else if (toolType == 3) {
                    FirebaseAnalytics.getInstance(activity).a(null, "home_main_edit_background_click");
                } else if (toolType == 9) {
                    FirebaseAnalytics.getInstance(activity).a(null, "home_main_ai_fill_click");
                }
                // Type 9 shows a dialog while AI fill is disabled. Every other type, and type 9
                // when enabled, opens the gallery after the read permission check.
                if (!AppContext.isAiFillEnabled() && toolType == 9) {
                    activity.showAiFillDialog();
                } else {
                    if (PermissionChecker.checkReadStoragePermission(activity)) {
                        activity.galleryLauncher.launch(new Intent(activity, GalleryActivity.class));
                    }
                }
                break;
            default:
                // toggle the selected option and update list
                final AdvancedOptionsAdapter adapter = (AdvancedOptionsAdapter) first;
                final AdvancedOption option = (AdvancedOption) second;
                final Integer optionIndex = (Integer) third;
                // Tapping the selected index again clears it to -1, and any other index becomes
                // the selection. With 2 selected, tapping 2 gives -1 and tapping 1 gives 1.
                option.selectedIndex = ((option.selectedIndex == optionIndex.intValue()) ? -1 : optionIndex.intValue());
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
