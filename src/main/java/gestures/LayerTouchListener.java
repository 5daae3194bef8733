/*
 * Moves a layer view straight from raw touch events. One finger drags it from the position it had
 * at touch-down. A second finger scales and rotates it relative to the values captured when that
 * finger landed, and lifting a finger rebases the drag on the finger that remains. A drag keeps
 * the view's centre inside canvasWidth by canvasHeight and pulls it onto guidelines read from the
 * hosting EditActivity. editListener hears each effective move and each tap, and transformListener
 * hears the end of a gesture that moved.
 */
package gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.talrovan.magiceraser.activities.EditActivity;

import java.util.List;

import model.Guideline;

/**
 * Moves the selected layer with one finger and scales and rotates it with two. The view's centre
 * stays on the canvas and snaps to the canvas guidelines when it comes near one. A touch that does
 * not move is a tap.
 */
public final class LayerTouchListener implements View.OnTouchListener {
    /** Follows a gesture while it runs, and hears taps on the layer. */
    public interface GestureListener {
        void onTransform();

        void onTap(View view);
    }

    /**
     * Bounds for the view's centre; a value of zero or less leaves that axis unclamped.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * When true, a tap is not reported to editListener.
     */
    public boolean stickerMode;
    public TransformListener transformListener;
    public GestureListener editListener;

    /**
     * Used only to reach EditActivity's guidelines; with the no-argument constructor it is null
     * and no snapping happens.
     */
    private final Context context;
    /**
     * Raw screen position of the dragging finger and the view position at the start of the drag; a
     * move adds the finger's offset to that start position.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    /**
     * Finger distance, angle, view scale and view rotation when the second finger landed. A
     * distance of 0 disables pinching.
     */
    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;
    /**
     * Set once the gesture pinches or passes the slop; it decides on lift between a tap and a
     * transform end.
     */
    private boolean moved;

    public LayerTouchListener() {
        this(null);
    }

    public LayerTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                startDrag(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third finger does not reset
                // it.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view goes on dragging from where it is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                downRawX = event.getRawX(rest);
                downRawY = event.getRawY(rest);
                // Rebasing on the view's current position and the remaining finger means the next
                // drag move continues from here instead of jumping.
                startX = view.getX();
                startY = view.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinches only with a baseline. If both fingers landed on the same point,
                // startDistance is 0 and the move is skipped instead of dividing by zero.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Scale follows the ratio of distances: fingers 100 px apart at the start and
                    // 150 px now turn a start scale of 1 into 1.5. The result is then held between
                    // 0.2 and 10.
                    float scale = startScale * distance(event) / startDistance;
                    scale = Math.max(0.2f, Math.min(10f, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Adds the change in the angle of the line between the two fingers, in
                    // degrees.
                    view.setRotation(startRotation + angle(event) - startAngle);
                    moved = true;
                } else if (event.getPointerCount() == 1) {
                    // Raw coordinates are used because the view moves under the finger, which
                    // would shift coordinates measured relative to the view.
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    // Nothing moves until the finger travels the slop (8 dp, e.g. 24 px at density
                    // 3), so a slightly shaky touch still counts as a tap.
                    if (!moved && Math.hypot(dx, dy) < touchSlop(view)) {
                        break;
                    }
                    moved = true;
                    moveTo(view, startX + dx, startY + dy);
                }
                // Skipped only while a single finger is still within the slop, because the break
                // above leaves the switch.
                if (editListener != null) {
                    editListener.onTransform();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never moved is a tap. Pinching sets moved, so a pinch never ends
                // as a tap.
                if (!moved) {
                    if (editListener != null && !stickerMode) {
                        editListener.onTap(view);
                    }
                } else if (transformListener != null) {
                    transformListener.onTransformEnd();
                }
                break;
            default:
                break;
        }
        // Consuming every event, including the down, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private void startDrag(View view, MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startX = view.getX();
        startY = view.getY();
    }

    /** Places the view, keeping its centre on the canvas and snapping it to a near guideline. */
    private void moveTo(View view, float x, float y) {
        // Works on the centre so clamping and snapping use the middle of the view. getWidth is the
        // layout size, so scaling does not change this centre.
        float halfWidth = view.getWidth() / 2f;
        float halfHeight = view.getHeight() / 2f;
        float centreX = x + halfWidth;
        float centreY = y + halfHeight;
        // Example: on a canvas 1080 wide, a 200 px view dragged to x = 1000 has centre 1100, which
        // is clamped to 1080, so x becomes 980.
        if (canvasWidth > 0) {
            centreX = Math.max(0, Math.min(canvasWidth, centreX));
        }
        if (canvasHeight > 0) {
            centreY = Math.max(0, Math.min(canvasHeight, centreY));
        }
        // Snaps within the same 8 dp used for the tap slop. Each test uses the centre as already
        // snapped, and a later match in range overwrites an earlier one.
        float snap = touchSlop(view);
        for (Guideline guideline : guidelines()) {
            if (guideline.orientation == 1 && Math.abs(centreX - guideline.position) < snap) {
                centreX = guideline.position;
            } else if (guideline.orientation == 2 && Math.abs(centreY - guideline.position) < snap) {
                centreY = guideline.position;
            }
        }
        view.setX(centreX - halfWidth);
        view.setY(centreY - halfHeight);
    }

    /**
     * Returns an empty list when the context is not an EditActivity or its loader has no
     * guidelines.
     */
    private List<Guideline> guidelines() {
        if (context instanceof EditActivity) {
            List<Guideline> guidelines = ((EditActivity) context).stickerLoader.guidelines;
            if (guidelines != null) {
                return guidelines;
            }
        }
        return List.of();
    }

    private static float touchSlop(View view) {
        // 8 density-independent pixels converted to pixels.
        return 8 * view.getResources().getDisplayMetrics().density;
    }

    /**
     * distance and angle read pointers 0 and 1 by index, so callers must have at least two
     * pointers down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY(1) - event.getRawY(0),
                event.getRawX(1) - event.getRawX(0)));
    }
}
