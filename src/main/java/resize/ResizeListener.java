/*
 * Receives the crop ratio a user taps in ResizeAdapter.
 */
package resize;

public interface ResizeListener {
    void onRatioSelected(ResizeRatio ratio);
}
