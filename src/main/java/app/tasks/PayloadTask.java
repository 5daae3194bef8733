/*
 * Runs one of several small actions chosen by kind, each casting target and payload to the types
 * that kind expects. A mismatched target or payload fails with ClassCastException when run, and a
 * kind with no case does nothing. Most cases touch views and so must run on the main thread. Kind
 * 6 does blocking file work and posts its outcome back to the main looper.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.banner.AiGenerateBanner;
import app.compat.MultiScreenListener;
import app.editor.panels.FontListCallback;
import app.ui.adapters.FontListAdapter;
import app.util.ExceptionCallbackTask;
import app.util.ImageUtil;
import app.util.UriCallbackTask;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandImageLoadCallback;
import model.EditLayer;
import panels.FontFragment;

import java.io.File;
import java.util.ArrayList;

/** The app's deferred actions with a target and a payload, chosen by kind. */
public final class PayloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PayloadTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The expand mask is written: the results open if the canvas image is saved too.
                ExpandActivity activity = ((ExpandImageLoadCallback) target).expandActivity;
                Bitmap mask = (Bitmap) payload;
                // Both uris must be present before results open. Clearing sourceUri afterwards
                // makes the condition fail, so a repeat of this task does not open the results a
                // second time.
                if (activity.sourceUri != null && activity.canvasUri != null) {
                    // The mask's width and height are passed as the result size.
                    ExpandActivity.openResults(activity, activity.canvasUri, activity.sourceUri, mask.getWidth(), mask.getHeight());
                    activity.sourceUri = null;
                }
                return;
            }
            case 1:
                // The editor selects a sticker just added to the canvas.
                ((EditActivity) target).selectItem((EditLayer) payload);
                return;
            case 4: {
                // A font row's file arrived: the row shows its name in that font.
                FontListAdapter.FontViewHolder holder = (FontListAdapter.FontViewHolder) target;
                File file = (File) payload;
                androidx.activity.AppHelpers.setTypefaceFromFile(holder.nameView, file);
                // The loading indicator is swapped for the name only after the typeface has been
                // applied.
                holder.loadingView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.cachedFile = file;
                return;
            }
            case 5: {
                // The font catalogue fills the font panel's list and shows its selection.
                FontFragment panel = ((FontListCallback) target).owner;
                // Each catalogue delivery builds a fresh adapter, so the previous adapter and its
                // rows are dropped.
                panel.fontAdapter = new FontListAdapter((ArrayList) payload, panel.requireContext(), new MultiScreenListener(panel, 6));
                panel.recyclerView.setAdapter(panel.fontAdapter);
                // selectFont runs after setAdapter, so the panel's current selectedFont is marked
                // in the list just attached.
                panel.fontAdapter.selectFont(panel.selectedFont);
                return;
            }
            case 6: {
                // Saves the image to the gallery's pictures off the main thread and reports on the
                // main looper.
                Bitmap bitmap = (Bitmap) target;
                ImageUtil.UriResultCallback callback = (ImageUtil.UriResultCallback) payload;
                Handler main = new Handler(Looper.getMainLooper());
                // saveToGallery runs on the current thread and only the outcome is posted. The
                // callback therefore always runs on the main looper, with the Uri on success or
                // the exception on failure.
                try {
                    main.post(new UriCallbackTask(callback, ImageUtil.saveToGallery(bitmap, Bitmap.CompressFormat.PNG), 1));
                } catch (Exception e) {
                    main.post(new ExceptionCallbackTask(callback, e, 1));
                }
                return;
            }
            case 7:
                // A failed decode.
                ((ImageUtil.BitmapCallback) target).onFailed();
                return;
            case 10: {
                // The AI generate banner hides its pointer and starts the next round.
                AiGenerateBanner banner = (AiGenerateBanner) target;
                // The pointer is hidden before payload runs, so the next round starts with it
                // already gone.
                banner.pointerImage.setVisibility(View.GONE);
                ((Runnable) payload).run();
                return;
            }
        }
    }
}
