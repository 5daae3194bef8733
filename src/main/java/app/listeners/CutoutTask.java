/*
 * Produces the Uri of a cached file through the activity's saveBitmap, reading the current bitmaps
 * from its cutout canvas when call runs. Any exception from saving passes out of call to whatever
 * runs the task.
 */
package app.listeners;

import android.net.Uri;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import java.util.concurrent.Callable;

/**
 * Writes the cutout into the cache for the background editor: kind 0 the mask as raw one-byte
 * alpha pixels, any other kind the image as JPEG.
 */
public final class CutoutTask implements Callable<Uri> {
    public final BGCutoutActivity activity;
    public final int kind;

    public CutoutTask(BGCutoutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Uri call() throws Exception {
        if (kind == 0) {
            // extractAlpha keeps only the alpha channel, so the mask is saved as an ALPHA_8
            // bitmap.
            return activity.saveBitmap(activity.cutoutCanvas.getMaskBitmap().extractAlpha(), "cutout_mask", false);
        }
        return activity.saveBitmap(activity.cutoutCanvas.getImageBitmap(), "cutout_image.jpg", true);
    }
}
