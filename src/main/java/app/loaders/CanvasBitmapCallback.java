package app.loaders;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;

import app.common.AppContext;

/** Puts a loaded background image, the user's own or a server one, on the background editor's canvas. */
public final class CanvasBitmapCallback implements app.util.ImageUtil.BitmapCallback, o3.p_2.b_2<Bitmap>, o3.p_2.a_2 {
    public final BGEditCanvas canvas;

    public CanvasBitmapCallback(BGEditCanvas canvas) {
        this.canvas = canvas;
    }

    /** The image could not be read. */
    @Override
    public void onStart() {
        canvas.setLoading(false);
        AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        canvas.setBackgroundImage(bitmap);
    }

    @Override
    public void e(Bitmap bitmap) {
        onSuccess(bitmap);
    }

    @Override
    public void d(o3.s_2 error) {
        canvas.setLoading(false);
        AppContext.showToast(R.string.connection_error);
    }
}
