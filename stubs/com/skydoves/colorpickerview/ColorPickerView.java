// Stand-in for the colour picker's ColorPickerView, its palette view: hue across, saturation down; a tap or drag picks the colour under the finger.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

final class ColorPickerView extends View {
    final float[] hsv = {0f, 0f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap palette;
    Runnable onPick;

    ColorPickerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, width * 2 / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The palette is a rectangle, with hue across and saturation down. The library's default
        // palette is a round HSV wheel, which this stub does not draw.
        if (palette == null || palette.getWidth() != w || palette.getHeight() != h) {
            // Full brightness here; the brightness bar applies to the picked colour.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = Color.HSVToColor(new float[] {360f * x / w, 1f - y / (float) h, 1f});
                }
            }
            palette = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        canvas.drawBitmap(palette, 0, 0, null);
        float x = hsv[0] / 360f * w;
        float y = (1f - hsv[1]) * h;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hsv[0] = Math.max(0f, Math.min(359.9f, 360f * event.getX() / getWidth()));
        hsv[1] = Math.max(0f, Math.min(1f, 1f - event.getY() / getHeight()));
        invalidate();
        if (onPick != null) {
            onPick.run();
        }
        return true;
    }
}
