/*
 * Receives the prompt sheet's result for the AI generate screen and writes it into the prompt
 * field.
 */
package app.listeners;

import app.sheets.PromptSheet;
import app.editor.panels.ResolutionSheet;

import com.talrovan.magiceraser.activities.AIGenerateActivity;

public final class PromptCallback implements PromptSheet.Callback, ResolutionSheet.Listener {
    public final AIGenerateActivity activity;

    public PromptCallback(AIGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPromptResult(String promptResponse) {
        // Cleared first, whatever the response, so the finished task is no longer held.
        this.activity.promptTask = null;

        if (promptResponse != null) {
            this.activity.promptInput.setText(promptResponse);
            if (!promptResponse.isEmpty()) {
                this.activity.promptInput.setSelection(0);
            }
        } else {
            // A null response leaves the text unchanged and dims the suggestion button to 40%
            // opacity.
            this.activity.suggestionButton.setAlpha(0.4f);
        }
    }
}
