package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import gestures.LayerTouchListener;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Sets up the sticker tab titles, sends slider changes to the value and filter of the current
 * adjustment or to the filter's intensity, and follows the gestures on the selected layer.
 */
public final class EditAdjustListener implements AdjustSeekBarView.SeekBarChangeListener, BiDirectionalSeekBar.OnProgressChangeListener,
        LayerTouchListener.GestureListener, TabLayoutMediator.TabConfigurationStrategy {

    public final EditActivity activity;

    public EditAdjustListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tab order follows the key order of activity.stickerCollections; a position past its size throws.
        final String key = (String) activity.stickerCollections.keySet().toArray()[position];
        // The key is used as content description only when the tab has none and the key is not
        // empty.
        if (TextUtils.isEmpty(tab.contentDesc) && !TextUtils.isEmpty(key)) {
            tab.view.setContentDescription(key);
        }
        tab.text = key;
        if (tab.view != null) {
            tab.view.update();
        }
        Log.i("DrawingActivity", "Tab configured: " + key);
    }

    @Override
    public void a(int value) {
        // The slider value is moved up by 50 before storing, e.g. -20 becomes 30 and 0 becomes 50.
        value += 50;
        // Anything above 8 stores nothing and returns without reapplying adjustments.
        switch (activity.selectedAdjustmentType.ordinal()) {
            case 0:
                activity.adjustSnapshot.brightness = value;
                activity.currentEffects.setBrightness(value);
                break;
            case 1:
                activity.adjustSnapshot.contrast = value;
                activity.currentEffects.setContrast(value);
                break;
            case 2:
                activity.adjustSnapshot.ambience = value;
                activity.currentEffects.setAmbience(value);
                break;
            case 3:
                activity.adjustSnapshot.vignette = value;
                activity.currentEffects.setVignette(value);
                break;
            case 4:
                activity.adjustSnapshot.highlight = value;
                activity.currentEffects.setHighlight(value);
                break;
            case 5:
                activity.adjustSnapshot.temperature = value;
                activity.currentEffects.setTemperature(value);
                break;
            case 6:
                activity.adjustSnapshot.tint = value;
                activity.currentEffects.setTint(value);
                break;
            case 7:
                activity.adjustSnapshot.grain = value;
                activity.currentEffects.setGrain(value);
                break;
            case 8:
                activity.adjustSnapshot.bleach = value;
                activity.currentEffects.setBleach(value);
                break;
            default:
                return;
        }
        // Runs only after a value was stored, so the shown image matches the stored values.
        activity.applyPendingFilter();
    }

    /** The filter slider sets the intensity of the filter being previewed. */
    @Override
    public void onProgressChanged(int progress) {
        activity.setFilterIntensity(activity.pendingFilter, progress);
    }

    @Override
    public void onTransform() {
        activity.updateSelectionOutline();
    }

    /** A tap on the selected text while the text panel is open types its text in the input overlay. */
    @Override
    public void onTap(View view) {
        if (!activity.isEditingText || !(view instanceof TextView)) return;
        activity.textAppBar.setVisibility(View.INVISIBLE);
        activity.textInputLayout.setVisibility(View.VISIBLE);
        activity.textInput.setText(((TextView) view).getText());
        activity.textInput.selectAll();
        activity.textInput.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.textInput, 0);
    }
}
