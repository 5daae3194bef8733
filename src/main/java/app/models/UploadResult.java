/*
 * Immutable holder of the id string returned for one upload.
 */
package app.models;

/** The server's id of an uploaded image. */
public final class UploadResult {
    public final String imageId;

    public UploadResult(String imageId) {
        this.imageId = imageId;
    }
}
