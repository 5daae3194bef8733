/*
 * Immutable value for one image row: its content Uri plus the bucket id and name that group images
 * into albums.
 */
package model;

import android.net.Uri;

/** One MediaStore image with the bucket (album) it belongs to. */
public final class GalleryItem {
    public final Uri uri;
    public final long bucketId;
    public final String bucketName;

    public GalleryItem(Uri uri, long bucketId, String bucketName) {
        this.uri = uri;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }
}
