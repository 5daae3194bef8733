/*
 * Callback through which the adjust list reports which adjustment the user picked.
 */
package adjust;

public interface AdjustListener {
    void onAdjustSelected(AdjustType type);
}
