/*
 * Builds the background picker of BGEditActivity once the background request returns its list.
 * Fetched items come after any custom images, and two marker entries lead the list. The first
 * entry becomes both the selected and the original background, and then the adapter and spacing
 * decoration are attached to imageList.
 */
package app.listeners;

import android.net.Uri;

import app.api.BackgroundRequest;
import app.models.BackgroundItem;
import app.ui.adapters.BackgroundAdapter;
import app.ui.decorations.SpacingDecoration;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGEditActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackgroundListCallback implements BackgroundRequest.Callback {
    public final BGEditActivity activity;

    public final void setupBackgroundList(ArrayList arrayList) {
        activity.backgroundItems.addAll(arrayList);
        // Each custom URI is inserted at index 0, so the URIs end up in reverse of their stored
        // order ahead of the fetched items; with URIs A then B the list starts B, A.
        Iterator it = BGEditActivity.customBackgroundUris.iterator();
        while (it.hasNext()) {
            BackgroundItem bg = new BackgroundItem((Uri) it.next());
            activity.backgroundItems.add(0, bg);
        }
        // Inserting upload and then none at index 0 gives the order none, upload, customs,
        // fetched, so index 0 always holds the none marker.
        activity.backgroundItems.add(0, new BackgroundItem("BG_IMAGE_UPLOAD", "BG_IMAGE_UPLOAD"));
        activity.backgroundItems.add(0, new BackgroundItem("BG_IMAGE_NONE", "BG_IMAGE_NONE"));
        activity.selectedBackground = (BackgroundItem) activity.backgroundItems.get(0);
        activity.originalBackground = (BackgroundItem) activity.backgroundItems.get(0);
        activity.backgroundAdapter = new BackgroundAdapter(activity, activity.backgroundItems);
        activity.imageList.setAdapter(activity.backgroundAdapter);
        // Spacing comes from the recycler_item_spacing dimension, converted to whole pixels.
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        activity.imageList.addItemDecoration(new SpacingDecoration(spacing));
    }

    public BackgroundListCallback(BGEditActivity activity) {
        this.activity = activity;
    }
}
