// Stand-in for com.google.android.material.card.MaterialCardView: a FrameLayout with rounded corners and a stroke in the stroke colour.
package com.google.android.material.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class MaterialCardView extends FrameLayout {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Fixed 12dp corners; unlike the library, no cardCornerRadius, background colour or
        // elevation is read from the layout attributes.
        radius = 12 * density;
        // Layouts cannot set app:strokeWidth here, so the stroke starts 2dp wide; it starts transparent.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(Color.TRANSPARENT);
        setWillNotDraw(false);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float inset = strokePaint.getStrokeWidth() / 2;
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, strokePaint);
    }
}
