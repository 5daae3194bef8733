/*
 * Sets the range to 0 to 100 at inflation and filters the platform callback, so only moves made by
 * the user reach a one-method listener.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A 0 to 100 slider that reports the changes the user makes. */
public final class AdjustSeekBarView extends SeekBar {
    public interface SeekBarChangeListener {
        void onProgressChanged(int progress);
    }

    public AdjustSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum stays at the default 0, so progress runs from 0 to 100.
        setMax(100);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        // A SeekBar holds one platform listener, so each call replaces the wrapper set before it.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves count; the editor sets the bar itself when a panel opens.
                if (fromUser) {
                    listener.onProgressChanged(progress);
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
}
