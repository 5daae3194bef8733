/*
 * Handles taps on the home tools grid. It looks up the tapped tool, picks an event name from the
 * ordinal of its type, and records the type in the shared LocalState. It then does one of four
 * things: toggles the grid between the short and full tool lists, opens the generate screen, sends
 * a non-premium user to billing, or launches the gallery when read permission is granted. The
 * items list is rebuilt in place during a toggle, and the adapter is notified afterwards.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AppContext;
import app.enums.IntArrayFactory;
import app.models.BasicTool;
import app.util.LocalState;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeActivity.ToolsLayoutListener host;
    /**
     * Cleared and refilled on each toggle; the adapter is notified after each refill.
     */
    public final List<BasicTool> items;
    /**
     * Always placed first, in both the short and the full list.
     */
    public final List<BasicTool> moreItems;
    /**
     * Passed to each new toggle item that is created.
     */
    public final int moreIndex;
    /**
     * Appended after the toggle item only in the expanded state.
     */
    public final List<BasicTool> expandedItems;

    public ItemClickListener(HomeActivity.ToolsLayoutListener host, List<BasicTool> items, ArrayList<BasicTool> moreItems, int moreIndex, ArrayList<BasicTool> expandedItems) {
        this.host = host;
        this.items = items;
        this.moreItems = moreItems;
        this.moreIndex = moreIndex;
        this.expandedItems = expandedItems;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An ordinal with no case leaves the name empty, and nothing is passed to the analytics
        // instance.
        String eventName = "";
        BasicTool item = (BasicTool) host.outer.toolsAdapter.getItem(position);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(host.outer);
        switch (IntArrayFactory.ordinal(item.type)) {
            case 0:
                eventName = "home_main_none_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 1:
                eventName = "home_main_remove_object_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 2:
                eventName = "home_main_edit_background_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 3:
                eventName = "home_main_enhance_quality_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 4:
                eventName = "home_main_expand_image_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 5:
                eventName = "home_main_ai_filters_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 6:
                eventName = "home_main_ai_generate_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 7:
                // A sticker or text icon stores a one-entry "tool_type" map. Any other icon stores
                // null, so a value from an earlier tap does not carry over.
                HashMap<String, String> entries = new HashMap<>();
                if (item.iconRes == R.drawable.ic_home_sticker) {
                    entries.put("tool_type", "sticker");
                    LocalState.getInstance().entries = entries;
                } else if (item.iconRes != R.drawable.ic_home_text) {
                    LocalState.getInstance().entries = null;
                } else {
                    entries.put("tool_type", "text");
                    LocalState.getInstance().entries = entries;
                }
                eventName = "home_main_edit_basic_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 8:
                eventName = "home_main_ai_fill_click";
                firebaseAnalytics.a(null, eventName);
                break;
            case 9:
                eventName = "home_main_ai_filters_style_click";
                firebaseAnalytics.a(null, eventName);
                break;
        }

        LocalState state = LocalState.getInstance();
        // The type is stored on every tap, including the toggle.
        state.version = item.type;

        if (item.type == 1) {
            // Toggles between the short and the full tool list
            if (host.outer.toolsExpanded) {
                host.outer.toolsExpanded = false;
                items.clear();
                items.addAll(moreItems);
                items.add(new BasicTool(1, R.drawable.ic_home_arrow_down, R.string.home_button_more, moreIndex, false));
            } else {
                host.outer.toolsExpanded = true;
                items.clear();
                items.addAll(moreItems);
                items.add(new BasicTool(1, R.drawable.ic_home_arrow_up, R.string.home_button_less, moreIndex, false));
                items.addAll(expandedItems);
            }
            host.outer.toolsAdapter.notifyDataSetChanged();
            // The runnable is posted to the grid, so it runs on the UI thread after this click
            // handler returns.
            host.outer.toolsGrid.post(new androidx.activity.ActionRunnable(host, 13));
        } else if (item.type == 7) {
            Intent intent = new Intent(host.outer, AIGenerateActivity.class);
            host.outer.startActivity(intent);
        } else if (!AppContext.isPremium() && item.type == 9) {
            host.outer.openBilling();
        } else if (PermissionChecker.checkReadStoragePermission(host.outer)) {
            Intent intent = new Intent(host.outer, GalleryActivity.class);
            host.outer.galleryLauncher.launch(intent);
        }
    }
}
