/*
 * Turns slider values for the nine adjustments into GPUImage filters kept in a map keyed by
 * EffectSlot, and joins them into one filter group for rendering. Each setter builds its filter
 * only when the value is not 50 and drops that slot's filter when it is, so a neutral adjustment
 * adds nothing to the chain. Because the map is an EnumMap, build always returns the filters in
 * EffectSlot order, whatever order the setters ran in.
 */
package adjust;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import model.AdjustValues;

/**
 * The effect chain of the editor: the filter look and one filter per adjustment. An adjustment takes
 * a value from 0 to 100; 50 leaves the image as it is and empties its slot.
 */
public final class AdjustState {
    public final Map<EffectSlot, GPUImageFilter> effects = new EnumMap<>(EffectSlot.class);

    public AdjustState() {
    }

    /**
     * Each setter runs in turn, so values of 50 leave their slots empty; COMMON_FILTER is never
     * filled here.
     */
    public AdjustState(AdjustValues values) {
        setBrightness(values.brightness);
        setContrast(values.contrast);
        setAmbience(values.ambience);
        setVignette(values.vignette);
        setHighlight(values.highlight);
        setTemperature(values.temperature);
        setTint(values.tint);
        setGrain(values.grain);
        setBleach(values.bleach);
    }

    public void setBrightness(int value) {
        // Maps 0..100 to -0.5..0.5: 0 gives -0.5, 75 gives 0.25.
        put(EffectSlot.BRIGHTNESS, value, () -> new GPUImageBrightnessFilter((value - 50) / 100f));
    }

    public void setContrast(int value) {
        // Two ranges meet at 50: below it 0 gives 0.5 and 49 gives 0.99; above it 75 gives 1.5 and
        // 100 gives 2.0.
        put(EffectSlot.CONTRAST, value, () -> new GPUImageContrastFilter(value < 50 ? 0.5f + value / 100f : 1f + (value - 50) / 50f));
    }

    /** Ambience mutes or deepens the colours. */
    public void setAmbience(int value) {
        put(EffectSlot.AMBIENCE, value, () -> new GPUImageSaturationFilter(1f + (value - 50) / 50f));
    }

    /** Above 50 the corners darken, below they lighten. */
    public void setVignette(int value) {
        // Distance from 50 scaled to 0..1, the same in both directions: 20 and 80 each give 0.6.
        float strength = Math.abs(value - 50) / 50f;
        float[] color = value > 50 ? new float[]{0f, 0f, 0f} : new float[]{1f, 1f, 1f};
        // The vignette starts nearer the centre as strength grows, 0.75 at strength 0 and 0.30 at
        // strength 1, while its end stays at 0.8.
        put(EffectSlot.VIGNETTE, value, () -> new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), color, 0.75f - 0.45f * strength, 0.8f));
    }

    /** Below 50 the highlights go down, above it the shadows come up. */
    public void setHighlight(int value) {
        // Value 25 gives shadows 0 and highlights 0.5; value 75 gives shadows 0.5 and highlights
        // 1.
        put(EffectSlot.HIGHLIGHT, value, () -> value < 50
                ? new GPUImageHighlightShadowFilter(0f, value / 50f)
                : new GPUImageHighlightShadowFilter((value - 50) / 50f, 1f));
    }

    /** From 2000 K (cool) to 8000 K (warm). */
    public void setTemperature(int value) {
        // 60 K per step from 5000 K, so 0 gives 2000 and 100 gives 8000; tint stays 0 in this
        // slot.
        put(EffectSlot.TEMPERATURE, value, () -> new GPUImageWhiteBalanceFilter(5000f + (value - 50) * 60f, 0f));
    }

    public void setTint(int value) {
        put(EffectSlot.TINT, value, () -> new GPUImageWhiteBalanceFilter(5000f, (value - 50) * 2f));
    }

    public void setGrain(int value) {
        // Only the distance from 50 counts, so 0 and 100 both give the strongest grain, 0.2.
        put(EffectSlot.GRAIN, value, () -> new GrainFilter(Math.abs(value - 50) / 250f));
    }

    /** Bleach bypass above 50: the colours drain while the contrast rises; nothing below. */
    public void setBleach(int value) {
        float contrast = 1.3f;
        // With contrast 1.3 the offset is -0.15, which keeps mid grey fixed: 0.5 * 1.3 - 0.15 =
        // 0.5.
        float offset = 0.5f * (1f - contrast);
        float r = 0.299f * contrast;
        float g = 0.587f * contrast;
        float b = 0.114f * contrast;
        // Values at or under 50 are raised to 50 and so clear the slot; above it the matrix
        // intensity runs from 0 to 1, 75 giving 0.5.
        put(EffectSlot.BLEACH, Math.max(50, value), () -> new GPUImageColorMatrixFilter((value - 50) / 50f, new float[]{
                r, g, b, offset,
                r, g, b, offset,
                r, g, b, offset,
                0f, 0f, 0f, 1f}));
    }

    /** The filters of the filled slots, filter look first. */
    public GPUImageFilterGroup build() {
        return new GPUImageFilterGroup(new ArrayList<>(effects.values()));
    }

    private void put(EffectSlot slot, int value, Supplier<GPUImageFilter> maker) {
        if (value == 50) {
            effects.remove(slot);
        } else {
            effects.put(slot, maker.get());
        }
    }

    /** Film grain: a noise fixed by the position in the image, the same on every render. */
    private static final class GrainFilter extends GPUImageFilter {
        private final float amount;

        GrainFilter(float amount) {
            this.amount = amount;
        }

        @Override
        protected boolean transform(float[] rgba, float u, float v) {
            // The raw float bits of u and v are multiplied by two constants and mixed with shifts,
            // so the result depends only on the position.
            int hash = Float.floatToIntBits(u) * 73856093 ^ Float.floatToIntBits(v) * 19349663;
            hash ^= hash >>> 13;
            hash *= 0x5bd1e995;
            hash ^= hash >>> 15;
            // The low 16 bits scaled to 0..1, centred and doubled give -amount..amount: with
            // amount 0.2 the noise lies between -0.2 and 0.2.
            float noise = ((hash & 0xFFFF) / 65535f - 0.5f) * 2f * amount;
            // The same noise goes to red, green and blue and alpha is left alone, so the grain has
            // no colour.
            for (int c = 0; c < 3; c++) {
                rgba[c] += noise;
            }
            return true;
        }
    }
}
