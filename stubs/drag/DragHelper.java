// Stand-in for AndroidX customview's ViewDragHelper as the side sheet uses it: whether a settle is still running.
package drag;

public interface DragHelper {
    boolean keepSettling();
}
