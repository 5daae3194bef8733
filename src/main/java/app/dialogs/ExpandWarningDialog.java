/*
 * Shows a one-button warning from dialog_expand_warning, built only from an ExpandActivity, at 90%
 * of the screen width over a transparent background.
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
import com.talrovan.magiceraser.activities.ExpandActivity;

import app.listeners.DialogAndExpandClickListener;

public final class ExpandWarningDialog extends Dialog {
  /**
   * Typed as a plain Activity, although the constructor accepts only an ExpandActivity.
   */
  public final Activity activity;

  public ExpandWarningDialog(ExpandActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_expand_warning);
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    // This is 90% of the screen width.
    int width = (int) ((double) metrics.widthPixels * 0.9D);
    Window window = getWindow();

    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView confirmView = this.findViewById(R.id.tv_yes);
    // Only tv_yes gets a listener, given this dialog and 9; back presses and outside touches keep
    // the default Dialog behaviour, since nothing here changes it.
    confirmView.setOnClickListener(new DialogAndExpandClickListener(this, 9));
  }
}
