/*
 * Receives a background image from either a local decode (ImageUtil.BitmapCallback) or a Volley
 * request and hands it to the BGEditCanvas. Success on both paths ends in setBackgroundImage.
 * Failure on both paths clears the canvas's loading state and shows a toast: a format message for
 * a failed decode, a connection message for a network error.
 */
package app.loaders;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;

import app.common.AppContext;

/** Puts a loaded background image, the user's own or a server one, on the background editor's canvas. */
public final class CanvasBitmapCallback implements app.util.ImageUtil.BitmapCallback, Response.Listener<Bitmap>, Response.ErrorListener {
    public final BGEditCanvas canvas;

    public CanvasBitmapCallback(BGEditCanvas canvas) {
        this.canvas = canvas;
    }

    /** The image could not be read. */
    @Override
    public void onFailed() {
        canvas.setLoading(false);
        AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        canvas.setBackgroundImage(bitmap);
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // The network path reuses the decode path, so both set the image the same way.
        onSuccess(bitmap);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        canvas.setLoading(false);
        AppContext.showToast(R.string.connection_error);
    }
}
