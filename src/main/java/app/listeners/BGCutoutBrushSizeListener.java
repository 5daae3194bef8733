/*
 * Keeps the brush size label and the cutout canvas brush in step with a seek bar; only progress
 * changes need handling.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

public final class BGCutoutBrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final BGCutoutActivity activity;

    public BGCutoutBrushSizeListener(BGCutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // Brush size is offset from the seek bar progress by 10
        int size = 10 + progress;
        TextView sizeText = activity.brushSizeText;
        // For progress 0 the label reads 10 and the canvas brush is 10; progress 25 gives 35 in
        // both.
        sizeText.setText(String.format("%d", size));
        activity.cutoutCanvas.setBrushSize(size);
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
    }
}
