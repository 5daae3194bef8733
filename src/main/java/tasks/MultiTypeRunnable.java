/*
 * Dispatches on kind and handles only kind 3; other kinds do nothing. The MediaStore query runs on
 * whatever thread calls run, and the shared ImageQuery tables are rebuilt under ImageQuery.lock.
 * showImages is then posted to the Handler passed as arg. There it rebuilds the activity's album
 * list with All images first, picks the saved album or falls back to all images, and refreshes
 * both adapters.
 */
package tasks;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

import app.models.AlbumItem;
import app.util.ImageQuery;
import app.util.RatingPrompt;
import model.GalleryItem;

/**
 * Background work of a screen, chosen by kind. Kind 3 reads the device's images for the gallery,
 * newest first, and then fills its albums and grid on the main thread, reopening the album chosen
 * last time.
 */
public final class MultiTypeRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiTypeRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                GalleryActivity activity = (GalleryActivity) target;
                String[] columns = {"_id", "_display_name", "bucket_id", "bucket_display_name"};
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, "date_added DESC");
                // A null cursor gives an empty list, which then clears every shared table below.
                ArrayList<GalleryItem> images = cursor == null ? new ArrayList<>() : ImageQuery.readImages(cursor);
                // All four shared fields change inside one lock, so code that also takes the lock
                // sees them all from the same query.
                ImageQuery.lock.lock();
                try {
                    ImageQuery.images = images;
                    ImageQuery.bucketCache.clear();
                    ImageQuery.imagesByBucket.clear();
                    for (GalleryItem image : images) {
                        ImageQuery.bucketCache.putIfAbsent(image.bucketId, image);
                        // bucketCache keeps the first, and therefore newest, image of each bucket,
                        // and each bucket's list keeps newest-first order.
                        ImageQuery.imagesByBucket.computeIfAbsent(image.bucketId, id -> new ArrayList<>()).add(image);
                    }
                    // A new list is built from the map's values, so an earlier buckets list held
                    // elsewhere is not changed.
                    ImageQuery.buckets = new ArrayList<>(ImageQuery.bucketCache.values());
                } finally {
                    ImageQuery.lock.unlock();
                }
                ((Handler) arg).post(() -> showImages(activity));
                return;
            }
        }
    }

    private static void showImages(GalleryActivity activity) {
        activity.albumNames.clear();
        // All images uses id -1, the same value as "no saved album", so the fallback below selects
        // it.
        activity.albumNames.add(new AlbumItem(activity.getString(R.string.all_images), -1));
        for (GalleryItem bucket : ImageQuery.buckets) {
            activity.albumNames.add(new AlbumItem(bucket.bucketName, bucket.bucketId));
        }
        long bucketId = RatingPrompt.getInstance().prefs.getLong("opened_bucket_id", -1);
        List<GalleryItem> images = ImageQuery.getImagesForBucket(bucketId);
        // Example: a saved id 42 whose photos were all deleted yields an empty list, so the grid
        // shows all images and the title becomes All images.
        if (images.isEmpty()) {
            // The album is gone, or none was chosen: all images.
            bucketId = -1;
            images = ImageQuery.images;
        }
        // Stores the id of the album shown, -1 for all images.
        activity.timestamp = bucketId;
        // The loop does not stop at the first match, so with duplicate ids the last matching name
        // becomes the title.
        for (Object album : activity.albumNames) {
            if (((AlbumItem) album).id == bucketId) {
                activity.albumTitleView.setText(((AlbumItem) album).name);
            }
        }
        activity.imageItems.clear();
        activity.imageItems.addAll(images);
        // Both adapters are refreshed after their lists were refilled in place.
        activity.albumAdapter.notifyDataSetChanged();
        activity.imageAdapter.notifyDataSetChanged();
    }
}
