/*
 * TextView that draws an outline by running the normal text draw twice. The first pass draws a
 * stroke outlineWidth pixels wide in outlineColor, and the second draws a fill in the original
 * text colour on top. The setters store the value and invalidate so the next draw uses it.
 */
package app.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

public final class OutlineTextView extends AppCompatTextView {

    public float outlineWidth;
    public int outlineColor;

    public OutlineTextView(Context context) {
        super(context, null);
        outlineColor = Color.BLACK;
        outlineWidth = 0.0F;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Written as a negation so that NaN, like zero or a negative width, falls back to a plain
        // draw.
        if (!(outlineWidth > 0.0F)) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = getPaint();
        Paint.Style originalStyle = paint.getStyle();
        // Saved because setTextColor below overwrites the current text colour for the stroke pass.
        int originalColor = getCurrentTextColor();

        // Draw the stroke in the outline colour first, then the fill on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineWidth);
        setTextColor(outlineColor);

        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(originalColor);

        super.onDraw(canvas);

        paint.setStyle(originalStyle);
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
        invalidate();
    }
}
