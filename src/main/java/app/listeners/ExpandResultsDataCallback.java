/*
 * Applies a successful expand response to the results list and the preview. When nothing comes
 * back, or the request fails, it sends the user to the leave prompt instead.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.ui.adapters.ExpandResultsAdapter;
import app.models.ExpandImage;
import app.models.ExpandResult;
import app.models.ResultItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;

import java.util.ArrayList;
import java.util.List;

public final class ExpandResultsDataCallback implements Response.ErrorListener, Response.Listener {
    public final ExpandResultsActivity activity;

    public ExpandResultsDataCallback(ExpandResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object data) {
        ExpandResult result = (ExpandResult) data;

        if (result.images.isEmpty()) {
            activity.hideLoading();
            activity.confirmLeave();
        } else {
            List<ExpandImage> images = result.images;
            // The preview shows the last image of the response, read before the adapter is
            // changed.
            Bitmap lastBitmap = images.get(images.size() - 1).bitmap;
            ExpandResultsAdapter adapter = activity.resultsAdapter;
            List<ExpandImage> newImages = result.images;
            // New results go in front of the last entry; the list keeps at most four entries
            if (newImages != null && !newImages.isEmpty()) {
                // With an empty adapter this is -1, so no items are inserted, yet the preview
                // below is still updated.
                int insertPosition = adapter.items.size() - 1;
                if (insertPosition >= 0) {
                    for (ExpandImage image : newImages) {
                        // Every image goes in at the same index, so later images land before
                        // earlier ones. With items [P], images X then Y give [X, P] and then [Y,
                        // X, P], and selectedPosition 0 marks Y.
                        adapter.items.add(insertPosition, new ResultItem(image.bitmap, image.combined, 1));
                        if (adapter.items.size() > 4) {
                            ArrayList items = adapter.items;
                            items.remove(items.size() - 1);
                        }
                    }
                    adapter.selectedPosition = insertPosition;
                    adapter.notifyDataSetChanged();
                }
            }
            activity.currentImage.setImageBitmap(lastBitmap);
            activity.hideLoading();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError response) {
        // Unlike onResponse, this hides the loading layout by setting it to GONE rather than by
        // calling hideLoading.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.confirmLeave();
    }
}
