/*
 * Starts a gallery pick when a home tool is tapped, and turns a successful pick into the launch of
 * the activity for the chosen tool. The tool type is passed between the two steps through
 * LocalState's version field: it is written before the gallery opens and read after the gallery
 * returns. The picked image URI is forwarded under the "data" key to whichever activity is
 * started.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.models.BasicTool;
import app.enums.IntArrayFactory;
import app.ui.adapters.HomeToolsAdapter;
import app.util.LocalState;
import app.util.PermissionChecker;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFilterStyleActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;

import java.util.Map;

public final class HomeResultHandler implements ActivityResultCallback, HomeToolsAdapter.ToolClickListener {

    public final HomeActivity activity;

    public HomeResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object value) {
        final ActivityResult result = (ActivityResult) value;
        // Any result other than RESULT_OK, such as a cancelled pick, starts nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Uri uri = result.getData().getParcelableExtra("data");
            Intent intent;
            // The codes are tried in this order and the first one IntArrayFactory.isSame accepts
            // picks the activity. A version matching none of them returns without opening
            // anything.
            if (IntArrayFactory.isSame(LocalState.getInstance().version, 2)) {
                intent = new Intent(activity, RemoveActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 9)) {
                intent = new Intent(activity, AIFillActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 4)) {
                intent = new Intent(activity, EnhanceActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 3)) {
                intent = new Intent(activity, BGCutoutActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 5)) {
                intent = new Intent(activity, ExpandActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 10)) {
                intent = new Intent(activity, AIFilterStyleActivity.class);
                intent.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 6)) {
                intent = new Intent(activity, AIFiltersActivity.class);
                intent.putExtra("data", uri);
                // The filters screen also gets the id of the activity's selected filter.
                intent.putExtra("filter", activity.selectedFilter.id);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 8)) {
                // The edit screen gets "tool_type" from LocalState's entries as "edit_tool" when
                // it is present. If the map is null or has no such key, that extra is left out.
                final Map<String, String> entries = LocalState.getInstance().entries;
                intent = new Intent(activity, EditActivity.class);
                if (entries != null && entries.containsKey("tool_type")) {
                    intent.putExtra("edit_tool", entries.get("tool_type"));
                }
                intent.putExtra("data", uri);
                // This branch starts its own activity and returns, so the shared start call at the
                // end is not reached.
                activity.startActivity(intent);
                return;
            } else {
                return;
            }
            activity.startActivity(intent);
        }
    }

    @Override
    public void onToolClicked(BasicTool tool) {
        // remember the chosen tool and open the gallery
        LocalState.getInstance().version = tool.type;
        // The tool type is replaced even when the permission check fails, in which case no gallery
        // opens.
        if (PermissionChecker.checkReadStoragePermission(activity)) {
            final Intent intent = new Intent(activity, GalleryActivity.class);
            activity.galleryLauncher.launch(intent);
        }
    }

}
