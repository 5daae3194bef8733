// Stand-in for AppCompat's TooltipCompatHandler: tooltips are not shown here.
package androidx.appcompat.widget;

public final class TooltipCompatHandler {

    /** Shows the tooltip; with no tooltip window here, nothing is drawn. */
    public void show(boolean fromTouch) {
    }
}
