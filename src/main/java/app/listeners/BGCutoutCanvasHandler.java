/*
 * Subclasses BGCutoutCanvas.Handler and only keeps the BGCutoutActivity it was built with; it adds
 * no overrides of its own.
 */
package app.listeners;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

public final class BGCutoutCanvasHandler extends BGCutoutCanvas.Handler {

    public final BGCutoutActivity activity;

    public BGCutoutCanvasHandler(BGCutoutActivity activity) {
        this.activity = activity;
    }
}
