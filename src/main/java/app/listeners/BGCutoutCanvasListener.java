/*
 * Subclasses BGCutoutCanvas.Listener and only keeps the BGCutoutActivity it was built with; it
 * adds no overrides of its own.
 */
package app.listeners;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

public final class BGCutoutCanvasListener extends BGCutoutCanvas.Listener {

    public final BGCutoutActivity activity;

    public BGCutoutCanvasListener(BGCutoutActivity activity) {
        this.activity = activity;
    }
}
