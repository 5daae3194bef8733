/*
 * Callback for the end of a layer gesture that dragged, scaled or rotated it.
 */
package gestures;

public interface TransformListener {
    void onTransformEnd();
}
