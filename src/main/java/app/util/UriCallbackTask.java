/*
 * Carries a Uri to a UriResultCallback so the success can be delivered from another place or
 * thread. run calls onSuccess with the stored Uri in the same way for every mode value.
 */
package app.util;

import android.net.Uri;

public final class UriCallbackTask implements Runnable {
    public final int mode;
    public final ImageUtil.UriResultCallback callback;
    public final Uri uri;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.onSuccess(this.uri);
                return;
            default:
                this.callback.onSuccess(this.uri);
                return;
        }
    }

    public UriCallbackTask(ImageUtil.UriResultCallback callback, Uri uri, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.uri = uri;
    }
}
