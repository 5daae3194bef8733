/*
 * Pairs a FilterType with an intensity and keeps a GPUImage filter matching both. Every intensity
 * change builds a new filter object, so code holding the old one must read filter again.
 */
package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** A filter look at an intensity from 0 to 100, and the filter that renders it. */
public final class FilterState {
    public final FilterType type;
    public int intensity;
    public GPUImageFilter filter;

    public FilterState(FilterType type) {
        this.type = type;
        // Starts at full strength; going through setIntensity also builds the first filter.
        setIntensity(100);
    }

    /** Rebuilds the filter mixed with the unfiltered image by the intensity. */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
        // Original has no matrix, so it always gets a plain GPUImageFilter whatever the intensity.
        // Other looks pass intensity/100 as the mix, so 40 becomes 0.4. The value is stored as
        // given, with no clamping to 0..100.
        filter = type.matrix == null ? new GPUImageFilter() : new GPUImageColorMatrixFilter(intensity / 100f, type.matrix);
    }
}
