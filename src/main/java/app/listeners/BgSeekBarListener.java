/*
 * Ties the BGEditActivity strength seek bar to its canvas. Every move updates the label and stores
 * the progress as a fraction, and only releasing the thumb applies it.
 */
package app.listeners;

import android.widget.SeekBar;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BGEditActivity;

public final class BgSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BGEditActivity activity;

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.progressText.setText(activity.getResources().getString(R.string.progress_text, new Object[]{Integer.valueOf(progress)}));
        // Progress 50 is stored as 0.5.
        this.activity.progressValue = ((float) progress) / 100.0f;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The stored fraction is scaled by ten, so progress 50 sets strength 5.0; dragging applies
        // nothing until the thumb is released.
        activity.canvas.setStrength(activity.progressValue * 10.0f);
    }

    public BgSeekBarListener(BGEditActivity activity) {
        this.activity = activity;
    }
}
