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

/**
 * Routes the picked gallery image to the screen of the tool chosen before the picker opened, and
 * opens the picker when a home tool is tapped.
 */
public final class HomeResultHandler implements ActivityResultCallback, HomeToolsAdapter.ToolClickListener {

    public final HomeActivity activity;

    public HomeResultHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        final ActivityResult result = (ActivityResult) obj;
        // Cancelled or failed picks do nothing. A successful result is expected to carry an intent
        // with the picked image under "data".
        if (result.getResultCode() == Activity.RESULT_OK) {
            final Uri uri = result.getData().getParcelableExtra("data");
            Intent i;
            // The stored tool type decides the target screen, checked one by one; a type matching
            // none of these opens nothing.
            if (IntArrayFactory.isSame(LocalState.getInstance().version, 2)) {
                i = new Intent(activity, RemoveActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 9)) {
                i = new Intent(activity, AIFillActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 4)) {
                i = new Intent(activity, EnhanceActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 3)) {
                i = new Intent(activity, BGCutoutActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 5)) {
                i = new Intent(activity, ExpandActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 10)) {
                i = new Intent(activity, AIFilterStyleActivity.class);
                i.putExtra("data", uri);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 6)) {
                i = new Intent(activity, AIFiltersActivity.class);
                i.putExtra("data", uri);
                // The filter screen also needs the id of the filter selected on the home screen.
                i.putExtra("filter", activity.selectedFilter.id);
            } else if (IntArrayFactory.isSame(LocalState.getInstance().version, 8)) {
                final Map<String, String> entries = LocalState.getInstance().entries;
                i = new Intent(activity, EditActivity.class);
                // The edit tool is passed on only when the saved entries hold "tool_type"; a null
                // map or missing key opens the editor without it.
                if (entries != null && entries.containsKey("tool_type")) {
                    i.putExtra("edit_tool", entries.get("tool_type"));
                }
                i.putExtra("data", uri);
                // This branch starts its own activity and returns, so the shared start below is
                // never reached twice.
                activity.startActivity(i);
                return;
            } else {
                return;
            }
            activity.startActivity(i);
        }
    }

    @Override
    public void onToolClicked(BasicTool tool) {
        // remember the chosen tool and open the gallery
        LocalState.getInstance().version = tool.type;
        // The tool type is stored even when permission is missing, so the result handler still
        // knows the tool if the gallery is opened later.
        if (PermissionChecker.checkReadStoragePermission(activity)) {
            final Intent i = new Intent(activity, GalleryActivity.class);
            activity.galleryLauncher.launch(i);
        }
    }

}
