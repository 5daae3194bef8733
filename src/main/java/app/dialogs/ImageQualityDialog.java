/*
 * Holds the gallery and the picked URI so that the yes handler, a ClickDispatcher given this
 * dialog, has both when the user goes on. Layout and window size are set in onCreate, which runs
 * the first time the dialog is shown.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.GalleryActivity;

import app.listeners.ClickDispatcher;

/**
 * Shown by the gallery when a user who has not paid picks an image over 1920 px for Remove. Yes
 * goes on with the image (ClickDispatcher 18); cancel stays in the gallery.
 */
public final class ImageQualityDialog extends Dialog {
    public final GalleryActivity activity;
    public final Uri imageUri;

    public ImageQualityDialog(GalleryActivity activity, Uri imageUri) {
        super(activity);
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_quality);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        // The width is 90% of the screen, truncated, so a 1080 px wide screen gives 972 px; the
        // height follows the content.
        window.setLayout((int) (metrics.widthPixels * 0.9D), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the layout's own background is drawn and not the dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_yes).setOnClickListener(new ClickDispatcher(this, 18));
    }
}
