/*
 * Keeps centerX, centerY, scale and zoom as shared view state: onDraw turns them into one matrix,
 * and onTouchEvent changes them. fit recomputes scale whenever the original or the view size
 * changes. The result bitmap goes through the same matrix, scaled down to the original's size
 * first, so both images line up under the divider.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after compare view: the original is fitted to the view, and the upscaled result is drawn
 * over it right of a divider that one finger drags. Two fingers zoom and pan. The image point
 * (centerX, centerY) sits at the view centre, drawn at scale × zoom.
 */
public class EnhanceCanvas extends View {
    public float centerX;
    public float centerY;
    /** The scale that fits the original into the view. */
    public float scale;
    public float zoom = 1;

    private Bitmap orgImage;
    private Bitmap upscaledImage;
    /** The divider as a fraction of the view width. */
    private float split = 0.5f;
    private float startDistance;
    private float startZoom;
    private float lastMidX;
    private float lastMidY;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EnhanceCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public Bitmap getOrgImage() {
        return orgImage;
    }

    /** Shows a new original centred and fitted, with no result yet. */
    public void setOrgImage(Bitmap bitmap) {
        orgImage = bitmap;
        // A result left over from an earlier image is dropped; the divider keeps its place.
        upscaledImage = null;
        centerX = bitmap.getWidth() / 2f;
        centerY = bitmap.getHeight() / 2f;
        zoom = 1;
        fit();
    }

    public Bitmap getUpscaledImage() {
        return upscaledImage;
    }

    public void setUpscaledImage(Bitmap bitmap) {
        upscaledImage = bitmap;
    }

    private void fit() {
        // Before layout the size is 0, so scale is left as it was and onSizeChanged fits later.
        // Example: a 2000 by 1000 image in a 1080 by 1920 view gives min(0.54, 1.92) = 0.54.
        if (orgImage != null && getWidth() > 0 && getHeight() > 0) {
            scale = Math.min((float) getWidth() / orgImage.getWidth(), (float) getHeight() / orgImage.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orgImage == null) {
            return;
        }
        float s = scale * zoom;
        // Moves the centre point to the origin, scales, then moves it to the view centre. Example:
        // centerX 1000 at s 0.54 in a 1080-wide view lands at x 539.5.
        matrix.setTranslate(-centerX, -centerY);
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - 1) / 2f, (getHeight() - 1) / 2f);
        canvas.drawBitmap(orgImage, matrix, bitmapPaint);
        if (upscaledImage != null) {
            float splitX = split * getWidth();
            canvas.save();
            // Only the part right of the divider shows the result. The line is drawn after
            // restore, so it is not clipped.
            canvas.clipRect(splitX, 0, getWidth(), getHeight());
            // The result is larger than the original by its upscale factor: drawn at the same place.
            float factor = (float) orgImage.getWidth() / upscaledImage.getWidth();
            // preScale applies the factor before the view transform. Example: with a 1000 px
            // original and a 4000 px result, factor 0.25 maps result x 4000 to original x 1000.
            matrix.preScale(factor, factor);
            canvas.drawBitmap(upscaledImage, matrix, bitmapPaint);
            canvas.restore();
            canvas.drawLine(splitX, 0, splitX, getHeight(), dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (orgImage == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when the second finger lands; a third finger does not
                // reset it.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startZoom = zoom;
                    lastMidX = (event.getX(0) + event.getX(1)) / 2;
                    lastMidY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    if (startDistance > 0) {
                        // Example: fingers twice as far apart, starting from zoom 1, give 2.
                        // Tripled from 4 gives 12, which is clamped to 8.
                        zoom = Math.max(1, Math.min(8, startZoom * distance(event) / startDistance));
                    }
                    // Finger movement in view pixels, divided by scale × zoom, gives image pixels;
                    // subtracting it makes the image follow the fingers. Example: at scale 0.54
                    // and zoom 2, a 108 px drag moves the centre by 100 image px.
                    centerX -= (midX - lastMidX) / (scale * zoom);
                    centerY -= (midY - lastMidY) / (scale * zoom);
                    // The centre stays inside the image, so at most an image edge reaches the view
                    // centre.
                    centerX = Math.max(0, Math.min(orgImage.getWidth(), centerX));
                    centerY = Math.max(0, Math.min(orgImage.getHeight(), centerY));
                    lastMidX = midX;
                    lastMidY = midY;
                } else if (getWidth() > 0) {
                    // One finger, including the first touch, sets the divider at its x. Example: x
                    // 270 in a 1080-wide view gives 0.25.
                    split = Math.max(0, Math.min(1, event.getX() / getWidth()));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
