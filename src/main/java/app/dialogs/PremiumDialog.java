/*
 * Sized and wired in onCreate on first show; the activity kept at construction launches the
 * paywall, so it must outlive the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BillingActivity;

/**
 * Tells a user without a subscription that the feature is for subscribers: upgrade opens the
 * paywall, cancel only closes.
 */
public final class PremiumDialog extends Dialog {
    public final Activity activity;

    public PremiumDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_premium);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 90% of the screen width, so 1080 px gives 972 px, with the height wrapping the content;
        // the transparent background leaves only the layout's own shape.
        getWindow().setLayout((int) (metrics.widthPixels * 0.9D), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_yes).setOnClickListener(view -> {
            // Dismissed before the paywall starts, so it is not still showing when the user comes
            // back.
            dismiss();
            activity.startActivity(new Intent(activity, BillingActivity.class));
        });
    }
}
