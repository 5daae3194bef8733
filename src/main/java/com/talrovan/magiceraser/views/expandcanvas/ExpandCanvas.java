/*
 * Keeps a frame size in source pixels and the centre of the image, possibly rotated, within that
 * frame. layoutFrame sets both from the ratio, and touches then change them through dragFrameEdge
 * or moveImage. onDraw and the touch handler share one mapping from frame pixels to view pixels,
 * made of viewScale, left and top, and touch deltas are divided by that scale to become frame
 * pixels. getImageBitmap and getMaskBitmap export the frame at source scale with the same
 * imageMatrix, so the image and the cleared area of the mask line up exactly. update recomputes
 * expanded after each layout or drag.
 */
package com.talrovan.magiceraser.views.expandcanvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import resize.ResizeRatio;

/**
 * The expand frame: a canvas (in source pixels) that holds the image, maybe rotated, with empty
 * area around it for the server to fill. With a ratio the frame is the smallest one of that ratio
 * around the image and a drag moves the image inside it; with FREE a drag at a frame edge moves that
 * edge outwards or back, and elsewhere it moves the image.
 */
public class ExpandCanvas extends View {
    /** True while the frame holds area that the image does not cover. */
    public boolean expanded;

    private Bitmap image;
    private ResizeRatio ratio = ResizeRatio.FREE;
    private float rotation;
    /**
     * The frame size in source pixels. layoutFrame rounds it to whole numbers, but drags can leave
     * it fractional.
     */
    private float frameWidth;
    private float frameHeight;
    /** The image centre in the frame. */
    private float imageX;
    private float imageY;
    /**
     * The size viewScale falls back on before the view has been laid out.
     */
    private int containerWidth;
    private int containerHeight;
    /** The frame edge being dragged: 0 none, else 1 left, 2 top, 3 right, 4 bottom. */
    private int dragEdge;
    /**
     * The previous touch point in view pixels; each move applies the difference from it.
     */
    private float lastX;
    private float lastY;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint emptyPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFD5D8E0);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFF5046E5);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the image on a FREE frame that fits it, drawn within the container's size. */
    public void loadImage(Bitmap bitmap, int containerWidth, int containerHeight) {
        image = bitmap;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        reset();
    }

    /**
     * The frame goes back to the image's own size before layoutFrame, because FREE only ever grows
     * the frame.
     */
    public void reset() {
        ratio = ResizeRatio.FREE;
        rotation = 0;
        if (image != null) {
            frameWidth = image.getWidth();
            frameHeight = image.getHeight();
        }
        layoutFrame();
    }

    public void setRatio(ResizeRatio ratio) {
        this.ratio = ratio;
        layoutFrame();
    }

    /** Rotates the image inside the frame, not the view. */
    @Override
    public void setRotation(float degrees) {
        rotation = degrees;
        layoutFrame();
    }

    /** Sizes the frame for the ratio around the rotated image and centres the image. */
    private void layoutFrame() {
        if (image == null) {
            return;
        }
        RectF box = rotatedBounds();
        if (ratio == ResizeRatio.FREE) {
            // FREE keeps the current frame and only grows it to hold the rotated image. Example: a
            // 400x300 image turned 90 degrees has 300x400 bounds, so a 400x300 frame becomes
            // 400x400.
            frameWidth = Math.max(frameWidth, Math.round(box.width()));
            frameHeight = Math.max(frameHeight, Math.round(box.height()));
        } else if (box.width() * ratio.height > box.height() * ratio.width) {
            frameWidth = Math.round(box.width());
            frameHeight = Math.round(box.width() * ratio.height / ratio.width);
        } else {
            frameHeight = Math.round(box.height());
            frameWidth = Math.round(box.height() * ratio.width / ratio.height);
        }
        // Every layout re-centres the image, which discards earlier moves.
        imageX = frameWidth / 2;
        imageY = frameHeight / 2;
        update();
    }

    private void update() {
        // The cast makes the product a float, so large images cannot overflow int. Rotation alone
        // can set expanded, since rotated bounds are larger than the image.
        expanded = image != null && frameWidth * frameHeight > (float) image.getWidth() * image.getHeight();
        invalidate();
    }

    /** The rotated image's bounds, centred on 0,0. */
    private RectF rotatedBounds() {
        // Maps the four corners and takes their bounding box; at 45 degrees a 100x100 image gives
        // about 141x141.
        RectF box = new RectF(-image.getWidth() / 2f, -image.getHeight() / 2f, image.getWidth() / 2f, image.getHeight() / 2f);
        Matrix m = new Matrix();
        m.setRotate(rotation);
        m.mapRect(box);
        return box;
    }

    /** Source pixels to frame pixels: the image rotated about its centre, placed at imageX, imageY. */
    private Matrix imageMatrix() {
        Matrix m = new Matrix();
        // The order matters: the centre is moved to the origin, rotated there, and then moved to
        // imageX, imageY.
        m.setTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        m.postRotate(rotation);
        m.postTranslate(imageX, imageY);
        return m;
    }

    /** The whole canvas at source scale: the image where it lies, transparent elsewhere. */
    public Bitmap getImageBitmap() {
        // The frame size is rounded to whole pixels, and any area the image does not cover stays
        // transparent.
        Bitmap out = Bitmap.createBitmap(Math.round(frameWidth), Math.round(frameHeight), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(image, imageMatrix(), imagePaint);
        return out;
    }

    /** One byte a pixel at the canvas size: 255 where the server fills, 0 where the image stays. */
    public Bitmap getMaskBitmap() {
        Bitmap mask = Bitmap.createBitmap(Math.round(frameWidth), Math.round(frameHeight), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        // Fills everything with alpha 255, then clears the image's rectangle through the same
        // matrix, leaving 255 only outside the image.
        canvas.drawColor(Color.BLACK);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.concat(imageMatrix());
        canvas.drawRect(0, 0, image.getWidth(), image.getHeight(), clear);
        return mask;
    }

    /** Frame pixels to view pixels: the frame fitted into the view (or the container before layout). */
    private float viewScale() {
        int w = getWidth() > 0 ? getWidth() : containerWidth;
        int h = getHeight() > 0 ? getHeight() : containerHeight;
        // The 0.9 leaves a margin around the frame. Example: a 1000x500 frame in a 1080x1920 view
        // gives 0.9 × min(1.08, 3.84) = 0.972.
        return 0.9f * Math.min(w / frameWidth, h / frameHeight);
    }

    private float left() {
        return (getWidth() - frameWidth * viewScale()) / 2;
    }

    private float top() {
        return (getHeight() - frameHeight * viewScale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float s = viewScale();
        canvas.save();
        canvas.translate(left(), top());
        canvas.scale(s, s);
        canvas.drawRect(0, 0, frameWidth, frameHeight, emptyPaint);
        canvas.drawBitmap(image, imageMatrix(), imagePaint);
        canvas.restore();
        // The border is drawn after restore, in view pixels, so it stays 2 dp wide at any scale.
        canvas.drawRect(left(), top(), left() + frameWidth * s, top() + frameHeight * s, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float s = viewScale();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Edge drags are possible only in FREE; with a fixed ratio every drag moves the
                // image.
                dragEdge = ratio == ResizeRatio.FREE ? edgeAt(x, y, s) : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEdge != 0) {
                    // Dividing by s turns view deltas into frame pixels.
                    dragFrameEdge((x - lastX) / s, (y - lastY) / s);
                } else {
                    moveImage((x - lastX) / s, (y - lastY) / s);
                }
                // update refreshes expanded, since a drag can change the frame size.
                update();
                break;
            default:
                break;
        }
        // Set on every event, including the press, so the first move is measured from the press
        // point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** The frame edge within a touch's reach of the point, or 0. */
    private int edgeAt(float x, float y, float s) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        float l = left(), t = top(), r = l + frameWidth * s, b = t + frameHeight * s;
        // Edges are checked in the order left, top, right, bottom, so near a corner the left or
        // top edge wins.
        if (Math.abs(x - l) < reach) return 1;
        if (Math.abs(y - t) < reach) return 2;
        if (Math.abs(x - r) < reach) return 3;
        if (Math.abs(y - b) < reach) return 4;
        return 0;
    }

    /** Moves one frame edge, never inside the image nor past three times the image's size. */
    private void dragFrameEdge(float dx, float dy) {
        RectF box = rotatedBounds();
        box.offset(imageX, imageY);
        // The cap is three times the unrotated image's width and height.
        float maxW = 3f * image.getWidth(), maxH = 3f * image.getHeight();
        switch (dragEdge) {
            case 1: {
                // Moving the left edge left (dx negative) grows the frame by -dx, up to maxW, but
                // never shrinks it by more than box.left, which would cut into the image. imageX
                // shifts by the same amount so the image keeps its place against the moved edge.
                // Example: box.left 50 and dx +80 give grow max(-50, -80) = -50, so the edge stops
                // at the image.
                float grow = Math.max(-box.left, Math.min(-dx, maxW - frameWidth));
                frameWidth += grow;
                imageX += grow;
                break;
            }
            case 2: {
                float grow = Math.max(-box.top, Math.min(-dy, maxH - frameHeight));
                frameHeight += grow;
                imageY += grow;
                break;
            }
            case 3:
                // The right edge grows by dx, up to maxW, and can shrink only back to box.right,
                // where it meets the image.
                frameWidth += Math.max(box.right - frameWidth, Math.min(dx, maxW - frameWidth));
                break;
            default:
                frameHeight += Math.max(box.bottom - frameHeight, Math.min(dy, maxH - frameHeight));
                break;
        }
    }

    /** Moves the image, keeping it inside the frame. */
    private void moveImage(float dx, float dy) {
        RectF box = rotatedBounds();
        // Clamps the centre so that the rotated bounds stay between 0 and the frame size on each
        // axis.
        imageX = Math.max(-box.left, Math.min(frameWidth - box.right, imageX + dx));
        imageY = Math.max(-box.top, Math.min(frameHeight - box.bottom, imageY + dy));
    }
}
