package app.listeners;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import app.dialogs.ConnectionErrorDialog;

public final class EnhanceDialogResultHandler implements ConnectionErrorDialog.ResultCallback {
    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final String fileName;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    public EnhanceDialogResultHandler(Bitmap bitmap, EnhanceActivity activity, String fileName, boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }

    @Override
    public void onResult(ConnectionErrorDialog.Choice choice) {
        // Ordinal 0 retries with the same bitmap, file name and flags. Ordinal 1 closes the
        // screen, and any other choice does nothing.
        switch (choice.ordinal()) {
            case 0:
                // Loading is shown again because the error path hid it before the dialog opened.
                activity.showLoading();
                activity.requestUpscale(bitmap, fileName, flagOne, flagTwo, flagThree);
                break;

            case 1:
                activity.finish();
                break;
        }
    }
}
