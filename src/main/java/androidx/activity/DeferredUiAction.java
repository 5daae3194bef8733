/*
 * Runs one of several UI follow-ups on a target chosen by kind; run casts the target to the type
 * that kind expects and returns after that one branch. Kinds without a case fall through the
 * switch and do nothing. Kind 9 is the only branch that renders, and it passes its result back
 * through runOnUiThread.
 */
package androidx.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.SetFilterTask;
import jp.co.cyberagent.android.gpuimage.SetImageTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.banner.AiGenerateBanner;
import app.dialogs.RatingDialog;
import app.listeners.BgEditLayoutListener;
import app.listeners.SnapshotRunnable;
import app.ui.adapters.FontListAdapter;

/** The app's deferred UI actions on one target, chosen by kind. */
public final class DeferredUiAction implements Runnable {
    /**
     * Cast in run to the type its kind expects; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public DeferredUiAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // The generated image's frame takes the image's shape, as large as its parent allows.
                AIGenerateResultActivity activity = (AIGenerateResultActivity) target;
                View frame = activity.imageContainer;
                View parent = (View) frame.getParent();
                Bitmap image = activity.generatedBitmap;
                // A parent not yet laid out reports zero size; the frame is left alone then
                // instead of being sized to zero.
                if (parent.getWidth() > 0 && parent.getHeight() > 0) {
                    // Parent 1080 by 1920 and image 2000 by 1000 give scales 0.54 and 1.92; the
                    // smaller, 0.54, makes the frame 1080 by 540.
                    float scale = Math.min((float) parent.getWidth() / image.getWidth(), (float) parent.getHeight() / image.getHeight());
                    frame.getLayoutParams().width = Math.round(image.getWidth() * scale);
                    frame.getLayoutParams().height = Math.round(image.getHeight() * scale);
                    frame.requestLayout();
                }
                return;
            }
            case 7: {
                // The background editor's mask is read; it starts once the image is decoded too.
                BGEditActivity activity = ((BgEditLayoutListener) target).activity;
                if (activity.originalBitmap != null) {
                    BGEditActivity.onBitmapsReady(activity, activity.originalBitmap, activity.maskBitmap);
                }
                return;
            }
            case 9: {
                // Save, on a worker thread: the shown image with the effect chain at full size. The
                // layers are drawn over it at the image's size over the size it is shown at.
                EditActivity activity = (EditActivity) target;
                Bitmap source = activity.displayBitmap;
                GPUImage engine = new GPUImage(activity);
                // Image first, then filter: both are queued with runOnDraw on the renderer, each
                // followed by requestRender, before the filtered bitmap is read.
                engine.currentBitmap = source;
                engine.renderer.runOnDraw(new SetImageTask(engine.renderer, source));
                engine.requestRender();
                // build gives the current adjustments in EffectSlot order, with the filter look
                // first when one is set.
                GPUImageFilter chain = activity.currentEffects.build();
                engine.filter = chain;
                engine.renderer.runOnDraw(new SetFilterTask(engine.renderer, chain));
                engine.requestRender();
                Bitmap rendered = engine.getBitmapWithFilterApplied();
                // The fit scale of the image in its view: a 1000-pixel-wide view showing a
                // 4000-pixel-wide image gives 0.25 when width is the tighter side, so 4 is passed
                // on.
                float shown = Math.min(activity.imageView.getWidth() / (float) source.getWidth(),
                        activity.imageView.getHeight() / (float) source.getHeight());
                // The render happens on this worker, so the snapshot step goes back through
                // runOnUiThread.
                activity.runOnUiThread(new SnapshotRunnable(activity, rendered, 1 / shown));
                return;
            }
            case 11: {
                // A confirmed crop replaces the shown image and is recorded as such.
                EditActivity activity = (EditActivity) target;
                // The crop view is hidden before the cropped bitmap is shown, and history is
                // recorded with type 1 only after the image is replaced.
                activity.cropImageView.setVisibility(View.GONE);
                activity.setDisplayImage(activity.imageView, activity.croppedBitmap);
                activity.recordHistory(1);
                return;
            }
            case 13: {
                // A font that failed to download keeps its row in the default font.
                FontListAdapter.FontViewHolder holder = (FontListAdapter.FontViewHolder) target;
                holder.loadingView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                return;
            }
            case 14: {
                // After the intro animation the stars go dark again, unless one was picked.
                RatingDialog dialog = (RatingDialog) target;
                // Only the rating is checked; all five stars are reset together, each to the plain
                // star drawable.
                if (dialog.rating == 0) {
                    for (ImageView star : new ImageView[]{dialog.star1, dialog.star2, dialog.star3, dialog.star4, dialog.star5}) {
                        star.setImageDrawable(AppHelpers.getDrawable(dialog.getContext(), R.drawable.ic_star));
                    }
                }
                return;
            }
            case 17:
                // The AI generate banner types its prompt again.
                ((AiGenerateBanner) target).startTypewriter();
                return;
        }
    }
}
