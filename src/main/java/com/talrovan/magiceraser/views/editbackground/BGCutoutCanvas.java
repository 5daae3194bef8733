/*
 * Lets the user erase or bring back parts of a cutout by painting into its mask, whose alpha
 * decides where the image shows. onDraw composes the image and the mask in an offscreen layer over
 * a checkerboard, all in image pixels through the fit matrix. While a finger is down, it then adds
 * a brush circle in view pixels. Touch points stay in view pixels until paint maps each segment
 * into image pixels and draws it straight into maskBitmap, so the mask changes on every move and
 * nothing here keeps history. Strokes need setMaskBitmap first, and they need imageBitmap because
 * fit reads its size.
 */
package com.talrovan.magiceraser.views.editbackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the image cut out by its mask (the mask's alpha) over a checkerboard, fitted to the view.
 * In DELETE mode a stroke clears the mask under the brush, in RESTORE mode it brings the image back.
 */
public class BGCutoutCanvas extends View {
    /**
     * IDLE turns touch handling off.
     */
    public enum CanvasMode {IDLE, DELETE, RESTORE}

    /** Hook called after each frame is drawn. */
    public static class Handler {
        public void onDraw(Canvas canvas) {
        }
    }

    /** Hook called when a stroke starts or ends. */
    public static class Listener {
        public void onTouch() {
        }
    }

    public Bitmap imageBitmap, maskBitmap, originalMaskBitmap;
    /**
     * Set together with maskBitmap; touches are ignored until it exists.
     */
    public Canvas maskCanvas;
    private CanvasMode mode = CanvasMode.IDLE;
    private int brushSize;
    private Handler drawHandler;
    private Listener touchDownListener, touchUpListener;
    private final Matrix toView = new Matrix();
    private final Matrix toImage = new Matrix();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint checkerPaint = new Paint();
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point in view pixels. It starts the next segment and is the centre of the
     * brush preview.
     */
    private float lastX, lastY;
    private boolean touching;

    public BGCutoutCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // DST_IN keeps what lies below only where the mask has alpha, scaled by that alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A 2x2 tile with grey on one diagonal, repeated, makes the checkerboard behind areas that
        // have been cut away.
        Bitmap checker = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        checker.eraseColor(Color.WHITE);
        checker.setPixel(0, 0, Color.LTGRAY);
        checker.setPixel(1, 1, Color.LTGRAY);
        BitmapShader shader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix cells = new Matrix();
        // Scales each tile pixel to a 12 dp square in the space it is drawn in. onDraw draws it
        // under the fit matrix, so the squares scale together with the image.
        cells.setScale(12 * getResources().getDisplayMetrics().density, 12 * getResources().getDisplayMetrics().density);
        shader.setLocalMatrix(cells);
        checkerPaint.setShader(shader);
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setColor(Color.WHITE);
        previewPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    /** Uses bitmap as the mask; an immutable one is copied first so that strokes can paint into it. */
    public void setMaskBitmap(Bitmap bitmap) {
        maskBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(maskBitmap);
    }

    /** The brush diameter in view pixels. */
    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setMode(CanvasMode mode) {
        this.mode = mode;
    }

    public void setOnDrawListener(Handler handler) {
        drawHandler = handler;
    }

    public void setOnTouchDownListener(Listener listener) {
        touchDownListener = listener;
    }

    public void setOnTouchUpListener(Listener listener) {
        touchUpListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null || maskBitmap == null) {
            return;
        }
        fit();
        canvas.save();
        canvas.concat(toView);
        canvas.drawRect(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), checkerPaint);
        // An offscreen layer makes DST_IN cut only the image; without it the mask would also cut
        // away the checkerboard already drawn.
        int layer = canvas.saveLayer(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), null);
        canvas.drawBitmap(imageBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
        canvas.restore();
        // The circle is drawn after restore, so it is in view pixels at the finger, and brushSize
        // is its diameter on screen.
        if (touching) {
            canvas.drawCircle(lastX, lastY, brushSize / 2f, previewPaint);
        }
        if (drawHandler != null) {
            drawHandler.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while IDLE or before a mask is set lets the gesture pass on to other
        // handlers.
        if (mode == CanvasMode.IDLE || maskCanvas == null) {
            return false;
        }
        fit();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                brushPaint.setStrokeWidth(toImage.mapRadius(brushSize));
                if (mode == CanvasMode.DELETE) {
                    // CLEAR makes the mask transparent under the brush, which hides the image
                    // there.
                    brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    // SRC writes opaque black over whatever alpha was there, so the image shows
                    // fully again. Only the alpha matters to DST_IN.
                    brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    brushPaint.setColor(Color.BLACK);
                }
                if (touchDownListener != null) {
                    touchDownListener.onTouch();
                }
                // A press paints a zero-length line, and the round cap turns it into a dot, so a
                // tap alone also paints.
                paint(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move draws from the previous point, so fast moves leave no gaps between
                // samples.
                paint(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                if (touchUpListener != null) {
                    touchUpListener.onTouch();
                }
                // Returns before lastX and lastY are updated, since the stroke is over.
                return true;
            default:
                break;
        }
        // The point is stored in view pixels and mapped again in paint, so each segment uses the
        // fit that is current at that moment.
        lastX = x;
        lastY = y;
        return true;
    }

    /** Fits the image into the view, centred. */
    private void fit() {
        // Example: a 4000x3000 image in a 1000x1000 view gives min(0.25, 0.333) = 0.25, so it is
        // shown at 1000x750 with 125 px above and below.
        float scale = Math.min((float) getWidth() / imageBitmap.getWidth(), (float) getHeight() / imageBitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - imageBitmap.getWidth() * scale) / 2, (getHeight() - imageBitmap.getHeight() * scale) / 2);
        toView.invert(toImage);
    }

    /** Paints the brush from one view point to the next into the mask. */
    private void paint(float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        // Both ends of the segment are mapped at once with the current toImage.
        toImage.mapPoints(points);
        maskCanvas.drawLine(points[0], points[1], points[2], points[3], brushPaint);
        invalidate();
    }
}
