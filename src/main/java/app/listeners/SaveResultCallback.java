/*
 * Callback for an image save that only shows a toast: a success message, with the returned Uri
 * unused, or an error message, with the exception unused.
 */
package app.listeners;

import android.net.Uri;

import app.common.AppContext;
import app.util.ImageUtil;
import com.talrovan.magiceraser.R;

public final class SaveResultCallback implements ImageUtil.UriResultCallback {
    @Override
    public final void onSuccess(Uri uri) {
        AppContext.showToast(R.string.save_success);
    }

    @Override
    public final void onError(Exception e) {
        AppContext.showToast(R.string.save_error);
    }
}
