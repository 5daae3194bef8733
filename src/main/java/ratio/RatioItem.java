/*
 * Immutable row value; ratio accepts any enum, so readers cast it back, as ResizeAdapter does with
 * ResizeRatio.
 */
package ratio;

/** One row of a ratio or size list: its icon, the enum value it stands for, and its label. */
public final class RatioItem {
    public final Integer icon;
    public final Enum<?> ratio;
    public final String label;

    public RatioItem(Integer icon, Enum<?> ratio, String label) {
        this.icon = icon;
        this.ratio = ratio;
        this.label = label;
    }
}
