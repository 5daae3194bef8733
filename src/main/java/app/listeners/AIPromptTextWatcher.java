/*
 * Watches the prompt field of AIGenerateActivity. Each edit resets the container border, dims the
 * generate button while the field is empty and caps the text at 999 characters. Rewriting the text
 * from inside onTextChanged fires this watcher again, so each rewrite leaves text that no longer
 * enters the same branch.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIGenerateActivity;

public final class AIPromptTextWatcher implements TextWatcher {
    public final AIGenerateActivity activity;

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Before every change the container is put back to its normal border drawable, replacing
        // whatever background it had.
        activity.promptContainer.setBackgroundResource(R.drawable.border_edit_text);
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This branch runs for empty text or text not ending in a newline; text ending in a
        // newline falls through to the stripping code below.
        if (charSequence.length() <= 0 || charSequence.charAt(charSequence.length() - 1) != '\n') {
            int hasText = 1;
            if (charSequence.length() == 0) {
                hasText = 0;
            }
            View view = this.activity.generateButton;
            // Button alpha is 0.4 for empty text and 1.0 otherwise; typing one letter into an
            // empty field lifts it to 1.0.
            float alpha = 0.4f;
            if (hasText != 0) {
                alpha = 1.0f;
            }
            view.setAlpha(alpha);
            if (charSequence.length() > 999) {
                // A paste that makes 1005 characters is cut to the first 999 and the cursor moved
                // to the end; the re-entrant call then sees 999 and stops.
                this.activity.promptInput.setText(charSequence.subSequence(0, 999));
                EditText editText = this.activity.promptInput;
                editText.setSelection(editText.getText().length());
                return;
            }
            return;
        }
        // A trailing newline is stripped and closes the keyboard instead of adding a line
        this.activity.promptInput.setText(charSequence.subSequence(0, charSequence.length() - 1));
        EditText editText = this.activity.promptInput;
        editText.setSelection(editText.getText().length());
        this.activity.hideKeyboard(this.activity.promptInput);
    }

    public AIPromptTextWatcher(AIGenerateActivity activity) {
        this.activity = activity;
    }
}
