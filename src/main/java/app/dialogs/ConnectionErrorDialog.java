/*
 * Shows a connection error prompt at 90% of the screen width and keeps a ResultCallback that
 * reports a RETRY or CANCEL Choice. Cancel gets a DialogAndExpandClickListener and yes a
 * ClickDispatcher. No code in this class calls onResult, so any call comes from those listeners or
 * from other code that reads the public callback field.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrovan.magiceraser.R;

import app.listeners.DialogAndExpandClickListener;
import app.listeners.ClickDispatcher;

public final class ConnectionErrorDialog extends Dialog {
  /**
   * Public and not final, so it can be read or replaced after construction; the constructor stores
   * whatever it is given, null included.
   */
  public ResultCallback callback;
  public TextView cancelView;
  public TextView confirmView;

  public ConnectionErrorDialog(Context context, ResultCallback callback) {
    super(context);
    this.callback = callback;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_error_connection);
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    int width = (int) ((double) metrics.widthPixels * 0.9D);
    Window window = getWindow();

    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.cancelView = this.findViewById(R.id.tv_cancel);
    this.confirmView = this.findViewById(R.id.tv_yes);
    this.cancelView.setOnClickListener(new DialogAndExpandClickListener(this, 8));
    this.confirmView.setOnClickListener(new ClickDispatcher(this, 12));
  }

  public interface ResultCallback {
    void onResult(ConnectionErrorDialog.Choice choice);
  }

  public enum Choice {
    RETRY,
    CANCEL
  }
}
