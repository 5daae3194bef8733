/*
 * A filter's catalogue data is immutable, while resultBitmap is the one mutable field and stays
 * null until assigned. thumb holds an address string, not a loaded image.
 */
package app.models;

import android.graphics.Bitmap;

/** One AI filter of the list: its server id, name, thumbnail address, premium flag and last result. */
public final class FilterItem {
    public final String id;
    public final String name;
    public final String thumb;
    public final boolean premium;
    /** The image with this filter applied, once the server has answered. */
    public Bitmap resultBitmap;

    public FilterItem(String id, String name, String thumb, boolean premium) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.premium = premium;
    }
}
