// Stand-in for AndroidX customview's ViewDragHelper as the side sheet uses it: whether a settle is still running.
package androidx.customview.widget;

public interface ViewDragHelper {
    boolean keepSettling();
}
