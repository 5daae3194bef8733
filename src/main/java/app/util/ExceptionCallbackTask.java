/*
 * Carries an exception to a UriResultCallback so the failure can be delivered from another place
 * or thread. run calls onError with the stored error in the same way for every mode value.
 */
package app.util;

public final class ExceptionCallbackTask implements Runnable {
    public final int mode;
    public final ImageUtil.UriResultCallback callback;
    public final Exception error;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.onError(this.error);
                return;
            default:
                this.callback.onError(this.error);
                return;
        }
    }

    public ExceptionCallbackTask(ImageUtil.UriResultCallback callback, Exception error, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.error = error;
    }
}
