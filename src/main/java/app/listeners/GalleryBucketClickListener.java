/*
 * Switches GalleryActivity to the album tapped in its album list. It updates the title, hides the
 * list, resets the arrow and reloads imageItems from ImageQuery. It then stores the bucket id in
 * RatingPrompt's preferences under "opened_bucket_id".
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.models.AlbumItem;
import app.util.ImageQuery;
import app.util.RatingPrompt;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.GalleryActivity;

public final class GalleryBucketClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity activity;

    /**
     * The position picks the album entry; the id picks the bucket, with -1 meaning all images.
     */
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AlbumItem albumItem = (AlbumItem) this.activity.albumNames.get(position);
        this.activity.albumTitleView.setText(albumItem.name);
        this.activity.albumListView.setVisibility(View.GONE);
        this.activity.arrowView.setImageDrawable(this.activity.getDrawable(R.drawable.ic_down));
        // The id is kept in the activity's timestamp field, which the rest of this method reads as
        // the bucket id.
        this.activity.timestamp = id;
        // Clearing before filling replaces the grid contents instead of appending to them; the
        // adapter is then told that the whole data set changed.
        this.activity.imageItems.clear();
        if (this.activity.timestamp == -1) {
            this.activity.imageItems.addAll(ImageQuery.images);
        } else {
            this.activity.imageItems.addAll(ImageQuery.getImagesForBucket(this.activity.timestamp));
        }
        this.activity.imageAdapter.notifyDataSetChanged();
        RatingPrompt ratingPrompt = RatingPrompt.getInstance();
        // apply() writes the preference asynchronously, so the click is not blocked by the disk
        // write.
        ratingPrompt.prefs.edit().putLong("opened_bucket_id", this.activity.timestamp).apply();
    }

    public GalleryBucketClickListener(GalleryActivity activity) {
        this.activity = activity;
    }
}
