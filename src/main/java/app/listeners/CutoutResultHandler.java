/*
 * Applies a background-cutout result to the BGCutoutActivity editor and handles the retry dialog
 * for that request. onResponse draws the returned mask onto a copy of the canvas mask, records the
 * result as an undo step and stops the busy indication. onResult either starts another cutout
 * request or closes the activity.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import app.dialogs.ConnectionErrorDialog;
import app.models.CutoutHistory;
import app.models.MaskState;
import app.models.SaliencyResult;

public final class CutoutResultHandler implements Response.Listener, ConnectionErrorDialog.ResultCallback {
    public final BGCutoutActivity activity;

    public CutoutResultHandler(BGCutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        SaliencyResult saliencyResult = (SaliencyResult) response;
        activity.getClass();
        Bitmap maskBitmap = activity.cutoutCanvas.getMaskBitmap();
        // The canvas mask is copied as a mutable bitmap so a Canvas can draw into it; SRC mode
        // replaces the covered pixels with the result mask instead of blending with them.
        Bitmap copy = maskBitmap.copy(maskBitmap.getConfig(), true);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(copy).drawBitmap(saliencyResult.mask, 0.0f, 0.0f, paint);
        activity.cutoutCanvas.setMaskBitmap(copy);
        activity.cutoutCanvas.invalidate();
        // The next label is hidden when the result matches activity.maskBitmap, and shown
        // otherwise.
        if (copy.sameAs(activity.maskBitmap)) {
            activity.nextText.setVisibility(View.GONE);
        } else {
            activity.nextText.setVisibility(View.VISIBLE);
        }
        MaskState cutoutState = new MaskState(Bitmap.createBitmap(activity.cutoutCanvas.getMaskBitmap()));
        CutoutHistory cutoutHistory = activity.history;
        // Keep at most 20 undo steps
        while (cutoutHistory.undoStack.size() >= 20) {
            cutoutHistory.undoStack.removeFirst();
        }
        cutoutHistory.undoStack.addLast(cutoutState);
        // The new result starts a new branch of edits, so the redo states no longer apply and are
        // cleared before the buttons are refreshed.
        cutoutHistory.redoStack.clear();
        activity.updateButtonStates();
        // Ending the blink animator and making the overlay non-clickable reverse what onResult's
        // retry branch sets up.
        if (activity.blinkAnimator.isRunning()) {
            activity.blinkAnimator.end();
        }
        activity.overlayView.setClickable(false);
    }

    @Override
    public final void onResult(ConnectionErrorDialog.Choice choice) {
        activity.getClass();
        // Choice ordinal 0 reruns the cutout with the overlay clickable and the blink animator
        // running; ordinal 1 closes the activity and other choices are ignored.
        int ordinal = choice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.finish();
            }
        } else {
            activity.overlayView.setClickable(true);
            if (!activity.blinkAnimator.isRunning()) {
                activity.blinkAnimator.start();
            }
            activity.requestCutout();
        }
    }
}
