/*
 * A Runnable whose code is fixed at construction. When run, 0 shows the corrupted-image toast, 1
 * does nothing, 2 calls hd.e_2.a() and any other value calls hd.e_2.c().
 */
package app.listeners;

import app.common.AppContext;

import com.talrovan.magiceraser.R;

public final class DeferredAction implements Runnable {
    public final int code;

    public DeferredAction(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                return;
            case 1:
                return;
            case 2:
                hd.e_2.a();
                return;
            default:
                hd.e_2.c();
                return;
        }
    }
}
