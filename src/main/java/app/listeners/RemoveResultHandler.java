/*
 * Handles successful Volley responses on the remove screen, and the mode code tells which response
 * type to expect. Mode 0 shows an inpaint result, mode 1 stores an uploaded image id and resumes
 * the request waiting on it, and any other mode merges a segmentation mask into the canvas as a
 * new undo step. Mode 0 and the default return state to 1 and clear uploadedAgain.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Response;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;

import app.api.BillingManager;
import app.models.InpaintResult;
import app.models.SegmentResult;
import app.models.UploadResult;

public final class RemoveResultHandler implements Response.Listener {
    public final int mode;
    public final RemoveActivity activity;

    public RemoveResultHandler(RemoveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object value) {
        switch (mode) {
            case 0:
                InpaintResult result = (InpaintResult) value;
                activity.state = 1;
                activity.uploadedAgain = false;
                activity.removeCanvas.setResult(result.imageId, result.bitmap);
                activity.maskControls.setVisibility(View.GONE);
                activity.resultControls.setVisibility(View.VISIBLE);
                activity.updateHistoryButtons();
                activity.hideLoading();

                String status = BillingManager.getInstance().subscriptionStatus.getValue();
                boolean hasSubscription = !"no_subscription".equals(status) && !"unknown_subscription".equals(status);

                // The window is marked FLAG_SECURE, which blocks screenshots, only when
                // secureResult is set and the status is no_subscription or unknown_subscription; a
                // null status counts as subscribed.
                if (activity.secureResult && !hasSubscription) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
                break;

            case 1:
                UploadResult uploadResult = (UploadResult) value;
                activity.removeCanvas.setImageId(uploadResult.imageId);

                // State 3 goes on to segmentation and 4 to removal, using the id just stored; any
                // other state only returns to 1.
                if (activity.state == 3) {
                    activity.requestSegmentation();
                } else if (activity.state == 4) {
                    activity.requestRemoval();
                } else {
                    activity.state = 1;
                }
                return;

            default:
                SegmentResult segmentResult = (SegmentResult) value;
                activity.state = 1;
                activity.uploadedAgain = false;
                Bitmap maskOverlay = segmentResult.mask;
                Bitmap originalMask = activity.removeCanvas.getMaskBitmap();
                // The current mask is copied as a mutable bitmap, and the segment mask is drawn
                // over it at 0,0, so earlier strokes stay in the new state.
                Bitmap tempMask = originalMask.copy(originalMask.getConfig(), true);
                new Canvas(tempMask).drawBitmap(maskOverlay, 0, 0, null);

                // Push the new mask as an undo step, keeping at most 20 of them
                RemoveCanvas removeCanvas = activity.removeCanvas;
                while (removeCanvas.undoStack.size() >= 20) {
                    removeCanvas.undoStack.removeFirst();
                }
                // With 20 states already stored, the oldest is dropped first, so the stack holds
                // 19 plus this one.
                removeCanvas.undoStack.addLast(removeCanvas.currentState);
                removeCanvas.currentState = new RemoveCanvas.State(tempMask);
                // maskCanvas is rebuilt on the new state's bitmap so later drawing lands there;
                // paths and redo are cleared because they belonged to the replaced state.
                removeCanvas.maskCanvas = new Canvas(removeCanvas.currentState.bitmap);
                removeCanvas.displayMask = Bitmap.createBitmap(removeCanvas.currentState.bitmap);
                removeCanvas.paths.clear();
                removeCanvas.redoStack.clear();
                removeCanvas.invalidate();
                activity.removeCanvas.invalidate();

                // An empty mask after merging switches to the result controls; otherwise the mask
                // controls are shown.
                if (activity.removeCanvas.isMaskEmpty()) {
                    activity.maskControls.setVisibility(View.GONE);
                    activity.resultControls.setVisibility(View.VISIBLE);
                } else {
                    activity.maskControls.setVisibility(View.VISIBLE);
                    activity.resultControls.setVisibility(View.GONE);
                }

                activity.updateHistoryButtons();
                activity.hideLoading();
                break;
        }
    }
}
