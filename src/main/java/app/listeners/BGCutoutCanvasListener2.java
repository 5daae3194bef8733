package app.listeners;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

/**
 * Canvas listener tied to one BGCutoutActivity; it adds no overrides of its own.
 */
public final class BGCutoutCanvasListener2 extends BGCutoutCanvas.Listener {

    public final BGCutoutActivity activity;

    public BGCutoutCanvasListener2(BGCutoutActivity activity) {

        this.activity = activity;
    }
}
