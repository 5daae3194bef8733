/*
 * Composes a picture with a new background. First a background layer fills the canvas, then the
 * original image is scaled to fit, centred, and cut by its mask in an offscreen layer.
 * emptyBackground only supplies the canvas size. drawContent does the composing and serves two
 * callers: onDraw fits the canvas into the view and adds a checkerboard for a transparent
 * background and a veil while loading; render draws at full size without them. commitState
 * snapshots the background settings as an EditState onto the history, and applyState writes one
 * back.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Stack;

import app.models.EditState;

/**
 * The cutout (the original image through its one-byte mask) over a background on a canvas of its
 * own size: a colour, an image blurred by the strength, or a checkerboard for none. Each committed
 * change is one step of history.
 */
public class BGEditCanvas extends View {
    /** The committed states; the top of undoStack is the one shown after cancel. */
    public static class History {
        public final Stack<EditState> undoStack = new Stack<>();
        public final Stack<EditState> redoStack = new Stack<>();
    }

    public final History history = new History();
    /**
     * emptyBackground must be set before currentState, commitState, applyState and render, which
     * all read its size; until then onDraw draws nothing.
     */
    private Bitmap emptyBackground, originalBitmap, maskBitmap, backgroundImage;
    private int backgroundColor;
    private float strength;
    private boolean loading;
    private final Paint checkerPaint = new Paint();
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint loadingPaint = new Paint();

    public BGEditCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap checker = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        checker.eraseColor(Color.WHITE);
        checker.setPixel(0, 0, Color.LTGRAY);
        checker.setPixel(1, 1, Color.LTGRAY);
        BitmapShader shader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix cells = new Matrix();
        cells.setScale(12 * getResources().getDisplayMetrics().density, 12 * getResources().getDisplayMetrics().density);
        shader.setLocalMatrix(cells);
        checkerPaint.setShader(shader);
        // Half-transparent white, drawn over the content while loading.
        loadingPaint.setColor(0x80FFFFFF);
    }

    /** Sets the canvas size to the bitmap's. */
    public void setEmptyBackgroundImage(Bitmap bitmap) {
        emptyBackground = bitmap;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    /** The one-byte mask is kept as ARGB: drawn in DST_IN mode its alpha then cuts, where an ALPHA_8 one would only cover. */
    public void setMaskBitmap(Bitmap mask) {
        maskBitmap = mask.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    /** A solid background; it replaces a background image. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // The image is cleared so the colour can show, since drawContent gives an image
        // precedence.
        backgroundImage = null;
        invalidate();
    }

    /** An image background, or none for a transparent one. */
    public void setBackgroundImage(Bitmap image) {
        backgroundImage = image;
        // Clearing the colour means a null image leaves the background transparent: a checkerboard
        // on screen and transparent pixels in render.
        backgroundColor = Color.TRANSPARENT;
        // The arrival of an image ends the loading veil.
        loading = false;
        invalidate();
    }

    /** The blur of the background image, 0 to 10. */
    public void setStrength(float strength) {
        this.strength = strength;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public EditState currentState() {
        // Captures only the size and the background settings; the original and the mask are not
        // part of a state.
        return new EditState(emptyBackground.getWidth(), emptyBackground.getHeight(), backgroundColor, backgroundImage, strength);
    }

    /** Pushes the shown state as a new step; the redo steps are dropped. */
    public void commitState() {
        history.undoStack.push(currentState());
        history.redoStack.clear();
    }

    public void applyState(EditState state) {
        // A state of a different size replaces the size holder with a new ALPHA_8 bitmap, of which
        // only the size is used. A state of the same size keeps the current holder.
        if (emptyBackground.getWidth() != state.width || emptyBackground.getHeight() != state.height) {
            emptyBackground = Bitmap.createBitmap(state.width, state.height, Bitmap.Config.ALPHA_8);
        }
        backgroundColor = state.color;
        backgroundImage = state.image;
        strength = state.strength;
        invalidate();
    }

    /** The canvas as it would be saved, at its full size. */
    public Bitmap render() {
        Bitmap result = Bitmap.createBitmap(emptyBackground.getWidth(), emptyBackground.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result), false);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (emptyBackground == null) {
            return;
        }
        // Example: a 1080x1080 canvas in a 1000x1500 view gives scale min(0.926, 1.389) = 0.926.
        // The canvas is then shown at 1000x1000, shifted down 250 px.
        float scale = Math.min((float) getWidth() / emptyBackground.getWidth(), (float) getHeight() / emptyBackground.getHeight());
        canvas.save();
        canvas.translate((getWidth() - emptyBackground.getWidth() * scale) / 2, (getHeight() - emptyBackground.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        drawContent(canvas, true);
        // Drawn inside the canvas transform, so the veil covers only the canvas area.
        if (loading) {
            canvas.drawRect(0, 0, emptyBackground.getWidth(), emptyBackground.getHeight(), loadingPaint);
        }
        canvas.restore();
    }

    /** Draws background and cutout in canvas pixels; the checkerboard only on screen. */
    private void drawContent(Canvas canvas, boolean checker) {
        int width = emptyBackground.getWidth(), height = emptyBackground.getHeight();
        // Precedence is an image first, then a non-transparent colour, then a checkerboard, and
        // the checkerboard only on screen.
        if (backgroundImage != null) {
            drawBlurred(canvas, backgroundImage, width, height);
        } else if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor);
        } else if (checker) {
            canvas.drawRect(0, 0, width, height, checkerPaint);
        }
        if (originalBitmap == null || maskBitmap == null) {
            return;
        }
        // Fits the original inside the canvas, centred. Example: a 1000x500 image on a 1080x1080
        // canvas gives fit 1.08, so it is placed at 1080x540 from y 270 to 810.
        float fit = Math.min((float) width / originalBitmap.getWidth(), (float) height / originalBitmap.getHeight());
        float w = originalBitmap.getWidth() * fit, h = originalBitmap.getHeight() * fit;
        RectF place = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        // The layer is limited to the placed image, so DST_IN cuts only the image and not the
        // background below it.
        int layer = canvas.saveLayer(place, null);
        canvas.drawBitmap(originalBitmap, null, place, imagePaint);
        canvas.drawBitmap(maskBitmap, null, place, maskPaint);
        canvas.restoreToCount(layer);
    }

    /** The image centre-cropped to the canvas; a strength s draws it from a copy 1 + s times smaller, which blurs it. */
    private void drawBlurred(Canvas canvas, Bitmap image, int width, int height) {
        // crop is the largest factor that keeps a canvas-shaped rectangle inside the image, so the
        // source has the canvas aspect and is centred. Example: a 2000x1000 image on a 1000x1000
        // canvas gives crop 1, a 1000x1000 source starting at x 500.
        float crop = Math.min((float) image.getWidth() / width, (float) image.getHeight() / height);
        int cw = Math.round(width * crop), ch = Math.round(height * crop);
        Rect source = new Rect((image.getWidth() - cw) / 2, (image.getHeight() - ch) / 2, (image.getWidth() + cw) / 2, (image.getHeight() + ch) / 2);
        Bitmap drawn = image;
        if (strength > 0) {
            // Example: strength 3 draws from a quarter-size copy. A 2000x1000 image becomes
            // 500x250, the source rectangle is divided by 4 as well, and stretching it back to the
            // canvas with filtering softens detail. Math.max keeps each side at least 1 px.
            float shrink = 1 + strength;
            drawn = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() / shrink)),
                    Math.max(1, Math.round(image.getHeight() / shrink)), true);
            source = new Rect(Math.round(source.left / shrink), Math.round(source.top / shrink),
                    Math.round(source.right / shrink), Math.round(source.bottom / shrink));
        }
        canvas.drawBitmap(drawn, source, new Rect(0, 0, width, height), imagePaint);
    }
}
