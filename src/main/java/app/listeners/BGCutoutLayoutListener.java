/*
 * After the cutout canvas's first layout pass, sets its brush size from the seek bar and then
 * unregisters, so later layout passes leave the size alone.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

public final class BGCutoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BGCutoutActivity activity;

    public BGCutoutLayoutListener(BGCutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {

        activity.cutoutCanvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The size is the progress plus 10: progress 0 gives 10, and progress 40 gives 50.
        activity.cutoutCanvas.setBrushSize(activity.brushSizeSeekBar.getProgress() + 10);
    }

}
