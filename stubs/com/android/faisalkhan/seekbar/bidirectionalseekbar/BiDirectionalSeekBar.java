// Stand-in for com.android.faisalkhan BiDirectionalSeekBar: a seek bar from -50 to 50 whose fill runs from the centre to the thumb; user moves go to its OnProgressChangeListener.
package com.android.faisalkhan.seekbar.bidirectionalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BiDirectionalSeekBar extends SeekBar {

    public BiDirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMin(-50);
        setMax(50);
        setProgress(0);
        setProgressDrawable(new CentredTrack(getResources().getDisplayMetrics().density));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.a(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** a(progress), progress from -50 to 50. */
    public interface OnProgressChangeListener {
        void a(int progress);
    }

    /** A grey track with a coloured fill between its centre and the level. */
    private static final class CentredTrack extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float thickness;

        CentredTrack(float density) {
            thickness = 3 * density;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float cy = bounds.exactCenterY();
            float top = cy - thickness / 2;
            float bottom = cy + thickness / 2;
            paint.setColor(0xFFBDBDBD);
            canvas.drawRect(bounds.left, top, bounds.right, bottom, paint);
            float centre = bounds.exactCenterX();
            float level = bounds.left + bounds.width() * getLevel() / 10000f;
            paint.setColor(0xFF6A5AE0);
            canvas.drawRect(Math.min(centre, level), top, Math.max(centre, level), bottom, paint);
        }

        @Override
        protected boolean onLevelChange(int level) {
            invalidateSelf();
            return true;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
