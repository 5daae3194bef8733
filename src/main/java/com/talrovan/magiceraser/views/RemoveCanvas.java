/*
 * Keeps a marking mask the size of the image and draws it at half opacity over the image, which is
 * fitted to the view. Touches are mapped through the inverse of the fit matrix into image pixels.
 * A stroke grows as a Path until the finger lifts; commitStroke then paints it into a copy of the
 * mask, and pushState makes that copy the current State, so each committed mask bitmap is a
 * separate snapshot. setState is the only place that swaps the current mask, and it also rebuilds
 * maskCanvas and displayMask and drops any unfinished stroke. setImageBitmap and setResult wipe
 * the mask and both history stacks.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shows the image fitted to the view with the marked area over it. The user marks with a brush
 * stroke, a closed lasso or a tap (detect, which the listener turns into a server segmentation),
 * and unmarks with the deselect brush. Each change of the mask is one undo step, at most 20.
 */
public class RemoveCanvas extends View {
    public enum RemoveTool {BRUSH, LASSO, DETECT, DESELECT}

    /** One undo step: a snapshot of the mask. */
    public static class State {
        /**
         * The mask at the image's size. A pixel with non-zero alpha counts as marked, which is
         * what isMaskEmpty tests.
         */
        public final Bitmap bitmap;

        public State(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /** Hears the mask changes that the user makes and the detect taps, in image pixels. */
    public interface Listener {
        void onMaskChanged();

        void onDetect(int x, int y);
    }

    /**
     * Marks are drawn in this colour. Deselect strokes show white while being drawn, but every
     * committed stroke is painted with this colour before its mode is applied.
     */
    private static final int MASK_COLOR = Color.rgb(255, 59, 48);

    /**
     * Older masks, oldest first, at most 20 of them after pushState. redoStack holds undone masks
     * with the most recent last, and any new change empties it.
     */
    public final LinkedList<State> undoStack = new LinkedList<>();
    public final LinkedList<State> redoStack = new LinkedList<>();
    public State currentState;
    /**
     * Draws into the current mask; setState replaces it whenever the current State changes.
     */
    public Canvas maskCanvas;
    /**
     * The bitmap that onDraw lays over the image, made from the current mask in setState.
     */
    public Bitmap displayMask;
    /** The stroke being drawn, in image pixels, until the finger lifts. */
    public final ArrayList<Path> paths = new ArrayList<>();
    public Listener listener;

    private Bitmap imageBitmap;
    private Bitmap originalBitmap;
    private String imageId;
    private RemoveTool tool = RemoveTool.BRUSH;
    private boolean compareMode;
    private boolean touchable = true;
    /**
     * Maps image pixels to view pixels; toImage is its inverse. fit refreshes both before every
     * draw and every touch, so a change in view size is picked up.
     */
    private final Matrix toView = new Matrix();
    private final Matrix toImage = new Matrix();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public RemoveCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Half opacity keeps the image visible under the marked area.
        maskPaint.setAlpha(128);
    }

    /**
     * Shows bitmap with an empty mask and no history. The first image set stays the original that
     * compare mode shows.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        // Only the first image becomes the original; later images and results leave it as it is.
        if (originalBitmap == null) {
            originalBitmap = bitmap;
        }
        resetMask();
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /** Shows an inpainted image, known to the server under imageId, with a fresh mask and history. */
    public void setResult(String imageId, Bitmap result) {
        this.imageId = imageId;
        imageBitmap = result;
        resetMask();
    }

    public Bitmap getMaskBitmap() {
        return currentState.bitmap;
    }

    /**
     * Scans row by row and stops at the first pixel with any alpha, so a fully clear mask costs
     * one pass over every pixel.
     */
    public boolean isMaskEmpty() {
        Bitmap mask = currentState.bitmap;
        int[] row = new int[mask.getWidth()];
        for (int y = 0; y < mask.getHeight(); y++) {
            mask.getPixels(row, 0, row.length, 0, y, row.length, 1);
            for (int pixel : row) {
                if (Color.alpha(pixel) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setTool(RemoveTool tool) {
        this.tool = tool;
    }

    /** While on, the original image shows without the mask. */
    public void setCompareMode(boolean compareMode) {
        this.compareMode = compareMode;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Unmarks everything, as one undo step. */
    public void clear() {
        // Uses a new transparent bitmap instead of erasing the current one, so the previous mask
        // stays unchanged as the undo step.
        Bitmap empty = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        pushState(empty);
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    /**
     * Call only when canUndo is true, because removeLast on an empty list throws. The current mask
     * moves to redoStack before the older one is restored.
     */
    public void undo() {
        redoStack.addLast(currentState);
        setState(undoStack.removeLast());
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    /**
     * Call only when canRedo is true. This mirrors undo: the current mask goes back onto undoStack
     * first.
     */
    public void redo() {
        undoStack.addLast(currentState);
        setState(redoStack.removeLast());
    }

    /** Makes mask the current state, keeping the previous one for undo. */
    private void pushState(Bitmap mask) {
        // Drops the oldest steps before adding, so the stack holds at most 20 after the add. With
        // 20 stored, the first is discarded and the new one becomes the twentieth.
        while (undoStack.size() >= 20) {
            undoStack.removeFirst();
        }
        undoStack.addLast(currentState);
        // After a new change the undone masks can no longer be reached, so they are discarded.
        redoStack.clear();
        setState(new State(mask));
    }

    private void resetMask() {
        undoStack.clear();
        redoStack.clear();
        setState(new State(Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void setState(State state) {
        currentState = state;
        maskCanvas = new Canvas(state.bitmap);
        displayMask = Bitmap.createBitmap(state.bitmap);
        // Clears any unfinished stroke, so an undo or a new image in the middle of a stroke leaves
        // no stray path behind.
        paths.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null) {
            return;
        }
        // The fit is recomputed on every frame because the view's size can change.
        fit();
        if (compareMode) {
            // Compare mode shows the original alone, with no mask and no stroke in progress.
            canvas.drawBitmap(originalBitmap, toView, null);
            return;
        }
        canvas.drawBitmap(imageBitmap, toView, null);
        canvas.drawBitmap(displayMask, toView, maskPaint);
        // Paths are stored in image pixels, so the canvas takes the fit matrix for them, and
        // strokes scale together with the image.
        canvas.save();
        canvas.concat(toView);
        for (Path path : paths) {
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false turns down the whole gesture, so no stroke starts.
        if (!touchable || imageBitmap == null) {
            return false;
        }
        fit();
        float[] point = {event.getX(), event.getY()};
        // Converts from view pixels to image pixels, the space that both the mask and the Path
        // use.
        toImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (tool == RemoveTool.DETECT) {
                    // The tap is rounded to the nearest pixel. Taps on the empty border around the
                    // image fall outside it and are ignored, but the event is still consumed.
                    int x = Math.round(point[0]), y = Math.round(point[1]);
                    if (x >= 0 && y >= 0 && x < imageBitmap.getWidth() && y < imageBitmap.getHeight() && listener != null) {
                        listener.onDetect(x, y);
                    }
                    return true;
                }
                // The brush is 24 dp wide on screen whatever the image's size; the lasso draws a thin line.
                float widthDp = tool == RemoveTool.LASSO ? 3 : 24;
                strokePaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density * toImage.mapRadius(1));
                // Deselect shows in white while drawing; commitStroke paints it in CLEAR mode.
                strokePaint.setColor(tool == RemoveTool.DESELECT ? Color.WHITE : MASK_COLOR);
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                paths.add(path);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Skips moves when no stroke has begun, such as after a DETECT press or after
                // setState has cleared the paths.
                if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!paths.isEmpty()) {
                    // Only the last path is committed; setState empties the list once the new
                    // state is in place.
                    commitStroke(paths.get(paths.size() - 1));
                }
                return true;
            default:
                return true;
        }
    }

    /** Fits the image into the view, centred. */
    private void fit() {
        // The smaller of the two ratios fits the whole image. Example: a 1000x2000 image in a
        // 500x500 view gives min(0.5, 0.25) = 0.25, so it is shown at 250x500, offset 125 px from
        // the left.
        float scale = Math.min((float) getWidth() / imageBitmap.getWidth(), (float) getHeight() / imageBitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - imageBitmap.getWidth() * scale) / 2, (getHeight() - imageBitmap.getHeight() * scale) / 2);
        toView.invert(toImage);
    }

    /** Draws the finished stroke into a copy of the mask and makes that copy the new state. */
    private void commitStroke(Path path) {
        // Works on a mutable copy so the previous bitmap stays unchanged as the undo snapshot.
        Bitmap mask = currentState.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Copies the width, cap and join that were set at touch down.
        Paint paint = new Paint(strokePaint);
        // The colour is set again because deselect strokes were shown in white; under CLEAR the
        // colour has no effect.
        paint.setColor(MASK_COLOR);
        if (tool == RemoveTool.LASSO) {
            // The lasso is closed back to its start and filled, so the whole enclosed area is
            // marked, not just the thin outline.
            path.close();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else if (tool == RemoveTool.DESELECT) {
            // CLEAR sets the mask to transparent under the brush, and isMaskEmpty treats
            // transparent as unmarked.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        new Canvas(mask).drawPath(path, paint);
        pushState(mask);
        // The listener is called after the new state is set, so it sees the updated mask and
        // history.
        if (listener != null) {
            listener.onMaskChanged();
        }
    }
}
