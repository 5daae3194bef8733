/*
 * Holds the AI-generate activity so that one object can serve as both the version sheet callback
 * and the advanced options listener.
 */
package app.listeners;

import app.editor.panels.AdvancedOptionsSheet;
import app.sheets.VersionSheet;

import com.talrovan.magiceraser.activities.AIGenerateActivity;

public final class AiGenerateCallbacks implements VersionSheet.Callback, AdvancedOptionsSheet.Listener {
    public final AIGenerateActivity activity;

    public AiGenerateCallbacks(AIGenerateActivity activity) {
        this.activity = activity;
    }
}
