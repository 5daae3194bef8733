/*
 * Immutable bundle of four Android resource ids, all ints, so one object per star count is enough
 * to fill the dialog.
 */
package app.models;

/** What the rating dialog shows for one star count: emoji icon, title, description and button text. */
public final class RatingItem {
    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;
    public final int buttonTextRes;

    public RatingItem(int iconRes, int titleRes, int descriptionRes, int buttonTextRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.buttonTextRes = buttonTextRes;
    }
}
