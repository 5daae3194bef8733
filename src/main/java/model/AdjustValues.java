/*
 * Holds the nine adjustment values as public ints and copies them field by field. clone and
 * copyFrom must list every field, and get must map every AdjustType, or a new value would be lost
 * in copies or read as bleach.
 */
package model;

import adjust.AdjustType;

/** The nine adjustment sliders, 0 to 100 with 50 as neutral. */
public final class AdjustValues {
    public int brightness = 50;
    public int contrast = 50;
    public int ambience = 50;
    public int vignette = 50;
    public int highlight = 50;
    public int temperature = 50;
    public int tint = 50;
    public int grain = 50;
    public int bleach = 50;

    /**
     * Builds a new instance instead of calling super.clone, so it needs no Cloneable and never
     * throws CloneNotSupportedException.
     */
    @Override
    public AdjustValues clone() {
        AdjustValues copy = new AdjustValues();
        copy.copyFrom(this);
        return copy;
    }

    public int get(AdjustType type) {
        switch (type) {
            case Brightness:
                return brightness;
            case Contrast:
                return contrast;
            case Ambience:
                return ambience;
            case Vignette:
                return vignette;
            case Highlight:
                return highlight;
            case Temperature:
                return temperature;
            case Tint:
                return tint;
            case Grain:
                return grain;
            // Bleach and any type not listed above both return bleach.
            default:
                return bleach;
        }
    }

    public void copyFrom(AdjustValues other) {
        brightness = other.brightness;
        contrast = other.contrast;
        ambience = other.ambience;
        vignette = other.vignette;
        highlight = other.highlight;
        temperature = other.temperature;
        tint = other.tint;
        grain = other.grain;
        bleach = other.bleach;
    }
}
