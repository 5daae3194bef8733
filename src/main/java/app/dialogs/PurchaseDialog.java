/*
 * Inflates dialog_purchase at 90% of the screen width and WRAP_CONTENT height over a transparent
 * window, then wires its cancel and yes views to listeners with this dialog and an integer.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BillingActivity;

import app.listeners.DialogAndExpandClickListener;
import app.listeners.ClickDispatcher;

/**
 * Purchase confirmation that can only be built with a BillingActivity. Cancel goes to
 * ClickDispatcher and confirm to DialogAndExpandClickListener.
 */
public final class PurchaseDialog extends Dialog {
  /**
   * Stored as Activity; only the constructor enforces BillingActivity, so code that reads this
   * field needs a cast to reach BillingActivity members.
   */
  public final Activity activity;
  public TextView cancelView;
  public TextView confirmView;

  public PurchaseDialog(BillingActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_purchase);
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    // This is 90% of the screen width.
    int width = (int) ((double) metrics.widthPixels * 0.9D);
    Window window = getWindow();

    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.cancelView = this.findViewById(R.id.tv_cancel);
    this.confirmView = this.findViewById(R.id.tv_yes);
    // If dialog_purchase has no tv_cancel or tv_yes view, findViewById returns null and these
    // calls throw NullPointerException.
    this.cancelView.setOnClickListener(new ClickDispatcher(this, 15));
    this.confirmView.setOnClickListener(new DialogAndExpandClickListener(this, 12));
  }
}
