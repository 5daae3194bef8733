// Stand-in for com.theartofdev.edmodo.cropper.CropImageView: shows a bitmap with a crop window that corners drag and the inside moves, optionally held to an aspect ratio; getCroppedImage cuts the window out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final float touchRadius;
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    /** While dragging: -1 none, 0..3 the corner (left-top, right-top, right-bottom, left-bottom), 4 the whole window. */
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        dimPaint.setColor(0x99000000);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /** Shows the bitmap with the crop window over all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The window covers the whole bitmap here; the library's cropper starts it inset by a
        // padding ratio of the image, 10% by default, unless an aspect ratio is fixed.
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (fixedAspectRatio) {
            fitAspect();
        }
        invalidate();
    }

    /** Sets the crop window, in bitmap pixels, clipped to the bitmap. */
    public void setCropRect(Rect rect) {
        crop.set(rect);
        if (bitmap != null && !crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The crop window in bitmap pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        return rect;
    }

    /** The part of the bitmap inside the crop window. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = getCropRect();
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, Math.max(1, rect.width()), Math.max(1, rect.height()));
    }

    /** Holds the window to aspectX:aspectY, resetting it to the largest such window in the middle of the bitmap. */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed && bitmap != null) {
            fitAspect();
            invalidate();
        }
    }

    public void clearAspectRatio() {
        aspectX = 1;
        aspectY = 1;
        fixedAspectRatio = false;
    }

    private void fitAspect() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float ratio = aspectX / (float) aspectY;
        float cw = Math.min(w, h * ratio);
        float ch = cw / ratio;
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    private void updateMatrix() {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float fit = Math.min(getWidth() / bw, getHeight() / bh);
        float scale;
        switch (scaleType) {
            case CENTER:
                scale = 1f;
                break;
            case CENTER_CROP:
                scale = Math.max(getWidth() / bw, getHeight() / bh);
                break;
            case CENTER_INSIDE:
                scale = Math.min(1f, fit);
                break;
            default:
                scale = fit;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2, (getHeight() - bh * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF window = new RectF();
        matrix.mapRect(window, crop);
        canvas.drawRect(0, 0, getWidth(), window.top, dimPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dimPaint);
        float density = getResources().getDisplayMetrics().density;
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && dragging >= 0) {
            linePaint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, linePaint);
                canvas.drawLine(window.left, y, window.right, y, linePaint);
            }
        }
        linePaint.setStrokeWidth(2 * density);
        canvas.drawRect(window, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hit(event.getX(), event.getY());
                inverse.mapPoints(point);
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    inverse.mapPoints(point);
                    drag(point[0] - lastX, point[1] - lastY);
                    lastX = point[0];
                    lastY = point[1];
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                invalidate();
                return true;
        }
    }

    /** What a touch at the view point grabs: a corner, the window, or nothing (-1). */
    private int hit(float x, float y) {
        // Only the four corners and the inside can be grabbed in this stub; the library's crop
        // window also lets each side be dragged on its own.
        RectF window = new RectF();
        matrix.mapRect(window, crop);
        float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return window.contains(x, y) ? 4 : -1;
    }

    /** Moves the grabbed corner or window by (dx, dy) bitmap pixels, inside the bitmap and at least a tenth of it in size. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (dragging == 4) {
            dx = Math.max(-crop.left, Math.min(w - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(h - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        // The smallest window side is a tenth of the bitmap's shorter side here, while the library
        // uses fixed minimums of about 42 dp on screen and 40 px in the result.
        float min = Math.min(w, h) / 10;
        boolean left = dragging == 0 || dragging == 3;
        boolean top = dragging == 0 || dragging == 1;
        RectF next = new RectF(crop);
        if (left) {
            next.left = Math.max(0, Math.min(crop.right - min, crop.left + dx));
        } else {
            next.right = Math.min(w, Math.max(crop.left + min, crop.right + dx));
        }
        if (top) {
            next.top = Math.max(0, Math.min(crop.bottom - min, crop.top + dy));
        } else {
            next.bottom = Math.min(h, Math.max(crop.top + min, crop.bottom + dy));
        }
        if (fixedAspectRatio) {
            // The height follows the width; a window that would leave the bitmap is not taken.
            float height = next.width() * aspectY / aspectX;
            if (top) {
                next.top = next.bottom - height;
            } else {
                next.bottom = next.top + height;
            }
            if (next.top < 0 || next.bottom > h) {
                return;
            }
        }
        crop.set(next);
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public enum ScaleType {
        FIT_CENTER,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE
    }
}
