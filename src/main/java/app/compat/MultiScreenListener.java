/*
 * Each callback method acts only on the kinds it handles and ignores the rest: onChanged on kind 3
 * and onActivityResult on kind 4, while onErrorResponse does not check kind. The cast on target in
 * each branch must match that kind, or the call throws ClassCastException.
 */
package app.compat;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;

import billing.ProductDetailsItem;

import app.dialogs.ConnectionErrorDialog;
import app.listeners.CutoutResultHandler;
import app.ui.adapters.FontListAdapter;
import app.ui.adapters.StickerAdapter;

/**
 * One listener for several screens; kind sets the target's type: 2 the cutout's failed request, 3
 * the paywall's lifetime price, 4
 * the gallery's system photo picker, 5 a sticker grid and 6 a font list (whose adapters read target).
 */
public final class MultiScreenListener implements Observer, ActivityResultCallback, StickerAdapter.Listener,
        FontListAdapter.FontSelectionListener, Response.ErrorListener {
    public final Object target;
    public final int kind;

    public MultiScreenListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 3: {
                // When ProductDetailsItem.of returns null nothing is shown, so the paywall keeps
                // whatever price it already had.
                ProductDetailsItem lifetime = ProductDetailsItem.of((m3.f) value);
                if (lifetime != null) {
                    ((BillingActivity) target).showLifetimePrice(lifetime);
                }
                return;
            }
        }
    }

    /** The cutout request failed: the connection dialog offers retry, and cancel closes the screen. */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Expects target to be the cutout screen whatever the kind.
        BGCutoutActivity activity = (BGCutoutActivity) target;
        // Showing a dialog on a finishing activity risks a leaked or invalid window, so an error
        // that arrives after the screen closes is dropped.
        if (!activity.isFinishing()) {
            new ConnectionErrorDialog(activity, new CutoutResultHandler(activity)).show();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 4:
                // The picker answers null when the user backs out.
                if (result != null) {
                    ((GalleryActivity) target).handleImageUri((Uri) result);
                }
                return;
        }
    }
}
