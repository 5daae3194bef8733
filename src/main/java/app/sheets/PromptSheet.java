/*
 * Builds one tappable row per string in the prompt-ideas array and reports exactly one result to
 * listener each time the sheet closes. A row tap sets answered before dismissing, so the onDismiss
 * that follows skips its null report. Any other close leaves answered false and reports null.
 * listener must be set before the sheet is shown, because both paths call it without a null check.
 */
package app.sheets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrovan.magiceraser.R;

/**
 * Bottom sheet of prompt ideas for AI generate. A tap hands the idea to the callback; closing the
 * sheet without one hands null.
 */
public class PromptSheet extends BottomSheetDialogFragment {
    public interface Callback {
        void onPromptResult(String prompt);
    }

    public Callback listener;
    private boolean answered;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_sheet_prompt, container, false);
        LinearLayout ideas = view.findViewById(R.id.ll_prompts);
        for (String idea : getResources().getStringArray(R.array.ai_generate_prompt_ideas)) {
            TextView row = (TextView) inflater.inflate(R.layout.row_prompt_idea, ideas, false);
            row.setText(idea);
            row.setOnClickListener(v -> {
                // Set before dismiss so that onDismiss sees it and does not send null as well.
                answered = true;
                listener.onPromptResult(idea);
                dismiss();
            });
            ideas.addView(row);
        }
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every close, including the dismiss a row tap triggers; the flag is what tells
        // the two apart.
        if (!answered) {
            listener.onPromptResult(null);
        }
    }
}
