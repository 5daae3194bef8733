/*
 * Collects a free-text comment in the dialog_feedback layout and lets the send view be used only
 * while the comment is non-empty. A TextWatcher sets sendView's alpha and enabled state on each
 * edit. Both buttons hand this dialog to ClickDispatcher with different integers, so whatever
 * sending and cancelling do happens there.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.MenuActivity;

import app.listeners.ClickDispatcher;

public final class FeedbackDialog extends Dialog {
  public EditText commentField;
  public TextView cancelView;
  public TextView sendView;

  /**
   * The activity is passed only to Dialog; unlike the other dialogs, this class keeps no field for
   * it.
   */
  public FeedbackDialog(MenuActivity activity) {
    super(activity);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_feedback);

    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    int width = (int) ((double) metrics.widthPixels * 0.9D);
    Window window = getWindow();
    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.commentField = this.findViewById(R.id.et_comment);
    this.cancelView = this.findViewById(R.id.tv_cancel);
    this.sendView = this.findViewById(R.id.tv_send);
    // The watcher runs only on edits, so until the first keystroke sendView keeps the enabled
    // state and alpha that the layout gives it.
    this.commentField.addTextChangedListener(new TextWatcher() {
      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // The send button is dimmed and disabled while the comment is empty.
      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads commentField rather than s; both hold the new text at this point. A comment of
        // only spaces counts as non-empty.
        boolean flag = FeedbackDialog.this.commentField.getText().toString().isEmpty();
        if (flag) {
          // The 0.4 alpha greys the view, and setEnabled(false) stops click events from reaching
          // its ClickDispatcher.
          FeedbackDialog.this.sendView.setAlpha(0.4F);
          FeedbackDialog.this.sendView.setEnabled(false);
        } else {
          FeedbackDialog.this.sendView.setAlpha(1.0F);
          FeedbackDialog.this.sendView.setEnabled(true);
        }

      }

      @Override
      public final void afterTextChanged(Editable s) {
      }
    });
    this.cancelView.setOnClickListener(new ClickDispatcher(this, 13));
    this.sendView.setOnClickListener(new ClickDispatcher(this, 17));
  }
}
