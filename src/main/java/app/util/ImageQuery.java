/*
 * Turns a MediaStore images cursor into gallery items and holds static, process-wide collections
 * of images, buckets and per-bucket image lists, with a lock alongside them. readImages consumes
 * and closes the cursor it is given. getImagesForBucket looks up one bucket's items in
 * imagesByBucket.
 */
package app.util;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import model.GalleryItem;

public final class ImageQuery {
    public static final ReentrantLock lock = new ReentrantLock();
    public static ArrayList<GalleryItem> images = new ArrayList<>();
    public static ArrayList<GalleryItem> buckets = new ArrayList<>();
    public static LinkedHashMap<Long, GalleryItem> bucketCache = new LinkedHashMap<>();
    /**
     * It is declared as a HashMap but built as a LinkedHashMap, so iteration follows the order in
     * which buckets were inserted.
     */
    public static HashMap<Long, List<GalleryItem>> imagesByBucket = new LinkedHashMap();

    /**
     * The cursor must include the _id, _display_name, bucket_id and bucket_display_name columns,
     * or getColumnIndexOrThrow throws. The cursor is closed before returning, so callers cannot
     * reuse it.
     */
    public static ArrayList<GalleryItem> readImages(Cursor cursor) {
        int idColumn = cursor.getColumnIndexOrThrow("_id");
        int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
        int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");
        int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
        ArrayList<GalleryItem> images = new ArrayList<>();
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            cursor.getString(nameColumn);
            long bucketId = cursor.getInt(bucketIdColumn);
            String bucketName = cursor.getString(bucketNameColumn);
            // Each item's Uri is the external images content Uri with the row's id appended, so it
            // addresses that single image.
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Objects.requireNonNull(uri);
            images.add(new GalleryItem(uri, bucketId, bucketName));
        }
        cursor.close();
        return images;
    }

    public static List<GalleryItem> getImagesForBucket(long bucketId) {
        // An unknown bucket gives a new empty list rather than null. A known bucket returns the
        // stored list itself, so changing the result changes the shared map's contents.
        return imagesByBucket.containsKey(Long.valueOf(bucketId)) ? imagesByBucket.get(Long.valueOf(bucketId)) : new ArrayList();
    }
}
