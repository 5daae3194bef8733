/*
 * Immutable pair of album name and id for the gallery's album list.
 */
package app.models;

/** An album in the gallery's list: its name and bucket id, -1 for all images. */
public final class AlbumItem {
    public final String name;
    public final long id;

    public AlbumItem(String name, long id) {
        this.name = name;
        this.id = id;
    }
}
