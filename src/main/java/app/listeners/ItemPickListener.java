/*
 * Serves four list click actions with one listener. The constructor stores an action code, a
 * target and an item, and onClick casts both to the types that action needs. It then forwards the
 * click: a layer to EditActivity, a prompt to the history sheet's listener, a sticker to the
 * sticker fragment's listener, or a survey option to its activity, which records it and moves to
 * HomeActivity. Wrong types for an action throw ClassCastException when clicked.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.compat.MultiScreenListener;
import app.compat.MultiTypeListener;
import app.editor.panels.PromptHistorySheet;
import app.editor.panels.StickerFragment;
import model.EditLayer;
import app.models.PromptHistoryItem;
import model.SurveyOption;
import app.ui.adapters.PromptHistoryAdapter;
import app.ui.adapters.StickerAdapter;
import app.ui.adapters.SurveyOptionAdapter;
import app.util.Strings;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.SurveyActivity;

/**
 * One click historyListener for four list actions; action sets how target and item are cast: 0 layer, 1
 * prompt history, 2 sticker, other survey option.
 */
public final class ItemPickListener implements View.OnClickListener {
    public final int action;
    /**
     * By action, an EditActivity, a PromptHistoryAdapter, a StickerAdapter or a
     * SurveyOptionAdapter.Listener; only the last may be null.
     */
    public final Object target;
    /**
     * An EditLayer for actions 0 and 2, a PromptHistoryItem for 1, and a SurveyOption otherwise.
     */
    public final Object item;

    public ItemPickListener(int action, Object target, Object item) {
        this.action = action;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditActivity editActivity = (EditActivity) this.target;
                EditLayer editLayer = (EditLayer) this.item;
                // Layer clicks are ignored while a text is being edited.
                if (!editActivity.isEditingText) {
                    editActivity.selectItem(editLayer);
                    return;
                }
                return;
            case 1:
                PromptHistoryAdapter promptHistoryAdapter = (PromptHistoryAdapter) this.target;
                PromptHistoryItem promptHistoryItem = (PromptHistoryItem) this.item;
                PromptHistoryAdapter.Listener historyListener = promptHistoryAdapter.listener;
                // The prompt is read before the sheet is dismissed and passed to the sheet's
                // listener as text.
                String prompt = promptHistoryItem.prompt;
                // The adapter's listener has to be a MultiTypeListener wrapping the sheet, or this
                // cast throws.
                PromptHistorySheet promptHistorySheet = (PromptHistorySheet) ((MultiTypeListener) historyListener).target;
                PromptHistorySheet.Listener sheetListener = promptHistorySheet.listener;
                if (sheetListener != null) {
                    sheetListener.onPromptSelected(prompt);
                }
                // The sheet closes even when it has no listener.
                promptHistorySheet.dismiss();
                return;
            case 2:
                StickerAdapter stickerAdapter = (StickerAdapter) this.target;
                EditLayer sticker = (EditLayer) this.item;
                StickerAdapter.Listener stickerListener = stickerAdapter.listener;
                // If either listener is null, the click does nothing.
                if (stickerListener != null) {
                    // The sticker adapter's listener must be a MultiScreenListener whose target is
                    // the StickerFragment.
                    StickerFragment.Listener fragmentListener = ((StickerFragment) ((MultiScreenListener) stickerListener).target).listener;
                    if (fragmentListener != null) {
                        fragmentListener.onStickerSelected(sticker);
                        return;
                    }
                    return;
                }
                return;
            default:
                SurveyOptionAdapter.Listener surveyListener = (SurveyOptionAdapter.Listener) this.target;
                SurveyOption surveyOption = (SurveyOption) this.item;
                // A null target makes the click do nothing: no event is logged and no preference
                // is written.
                if (surveyListener != null) {
                    SurveyActivity surveyActivity = (SurveyActivity) ((MultiTypeListener) surveyListener).target;
                    // Logs the option's eventName before anything else, so it is recorded even
                    // though the screen then closes.
                    surveyActivity.analytics.a(null, surveyOption.eventName);
                    int featureType = surveyOption.feature.type;
                    // apply() writes to disk in the background, but the new value can already be
                    // read in memory when HomeActivity starts.
                    SharedPreferences.Editor editor = surveyActivity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
                    // Stores, under "selected_feature_survey", the name that
                    // Strings.pendingActionName gives for the option's feature type.
                    editor.putString("selected_feature_survey", Strings.pendingActionName(featureType));
                    editor.apply();
                    surveyActivity.startActivity(new Intent(surveyActivity, HomeActivity.class));
                    // Finishing removes the survey from the back stack.
                    surveyActivity.finish();
                    return;
                }
                return;
        }
    }
}
