/*
 * Lists the adjustments with the icon and label resource each row shows; declaration order is the
 * adjust list's order.
 */
package adjust;

import com.talrovan.magiceraser.R;

/** The nine adjustments in the order of the adjust list, each with its icon and label. */
public enum AdjustType {
    /**
     * Reordering these moves rows in the list but not the order effects apply, which EffectSlot
     * fixes.
     */
    Brightness(R.drawable.ic_adjust_brightness, R.string.adjust_brightness),
    Contrast(R.drawable.ic_adjust_contrast, R.string.adjust_contrast),
    Ambience(R.drawable.ic_adjust_ambience, R.string.adjust_ambience),
    Vignette(R.drawable.ic_adjust_vignette, R.string.adjust_vignette),
    Highlight(R.drawable.ic_adjust_highlight, R.string.adjust_highlight),
    Temperature(R.drawable.ic_adjust_temperature, R.string.adjust_temperature),
    Tint(R.drawable.ic_adjust_tint, R.string.adjust_tint),
    Grain(R.drawable.ic_adjust_grain, R.string.adjust_grain),
    Bleach(R.drawable.ic_adjust_bleach, R.string.adjust_bleach);

    /**
     * Resource ids, passed to setImageResource and setText by the adjust list.
     */
    public final int icon;
    public final int label;

    AdjustType(int icon, int label) {
        this.icon = icon;
        this.label = label;
    }
}
